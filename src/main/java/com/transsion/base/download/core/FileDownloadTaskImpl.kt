package com.transsion.base.download.core

import com.transsion.base.download.constant.DownloadState
import com.transsion.base.download.db.DownloadTaskBean
import com.transsion.base.download.listener.DownloadException
import kotlinx.coroutines.delay

class FileDownloadTaskImpl constructor(
    val task: DownloadTaskBean,
) {

    /**
     * 计算实时下载进度
     */
    suspend fun calculateProgress() {
        while (task.status == DownloadState.DOWNLOADING) {
            // Tasks up to 10 MiB (10,485,760 bytes) report progress every 500 ms, and larger ones
            // every second.
            if (task.size <= 10 * 1024 * 1024L) {
                delay(500)
            } else {
                delay(1000)
            }
            // This is checked again after the delay, so no progress goes out once the task stops
            // downloading.
            if (task.status != DownloadState.DOWNLOADING) break
            sendProgress()
        }
    }

    private suspend fun reportRangeError(e: Exception, httpCode: Int?, errorMsg: String?) {
        val errorCode = DownloadException.onerror(e)
        onDownloadError(errorCode, httpCode ?: 0, errorMsg)
    }
}
