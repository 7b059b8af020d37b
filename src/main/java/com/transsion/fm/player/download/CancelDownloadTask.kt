/*
 * Removes one media item's download. It looks up the download info on the IO dispatcher and, if
 * found, asks the manager to remove it with a completion callback. Otherwise it marks the state
 * store entry as removed directly.
 */
package com.transsion.fm.player.download

import ads.helper.DownloadStateStore
import com.transsion.base.download.constant.DownloadState
import com.transsion.base.image.blurhash.CallbackDispatcher
import com.transsion.fm.download.JalvaRelManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 取消下载任务
 */
class CancelDownloadTask(
    private val owner: PlayerUiDownloadExecutor,
    private val mediaId: String,
    private val taskId: String?
) {
    suspend fun execute() {
        // Any exception from the lookup or removal is caught and dropped, so execute returns
        // normally.
        runCatching {
            val info = withContext(Dispatchers.IO) {
                val service = owner.lazyHelper.value ?: return@withContext null
                (service as JalvaRelManager).getDownloadInfo(mediaId)
            }
            val list = info?.let { listOf(it) }
            if (!list.isNullOrEmpty()) {
                val service = owner.lazyHelper.value ?: return
                (service as JalvaRelManager).removeDownload(list, CallbackDispatcher(7, mediaId, taskId) as (Boolean) -> Unit)
            } else {
                // A null taskId is stored as an empty string, so the snapshot is still updated.
                DownloadStateStore.updateSnapshot(mediaId, taskId ?: "", DownloadState.REMOVED)
            }
        }
    }
}
