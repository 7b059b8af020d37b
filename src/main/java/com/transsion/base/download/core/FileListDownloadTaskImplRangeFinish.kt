/*
 * Removes every active file whose fileId equals the finished range's rangeId, then calls
 * executeNext.
 */
package com.transsion.base.download.core

import com.transsion.base.download.db.DownloadChildFileBean
import com.transsion.base.download.db.DownloadRangeBean

internal suspend fun FileListDownloadTaskImpl.finishRange(taskRangeBean: DownloadRangeBean) {
    val iterator = activeFiles.iterator()
    while (iterator.hasNext()) {
        val downloadChildFileBean: DownloadChildFileBean = iterator.next()
        if (downloadChildFileBean.fileId == taskRangeBean.rangeId) {
            // Removing through the iterator allows deletion mid-traversal, so every match goes.
            iterator.remove()
        }
    }
    executeNext()
}
