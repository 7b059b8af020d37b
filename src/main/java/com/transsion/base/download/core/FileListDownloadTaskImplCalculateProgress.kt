/*
 * Sends progress every second while the task is DOWNLOADING, after a first one-second wait.
 */
package com.transsion.base.download.core

import com.transsion.base.download.constant.DownloadState
import kotlinx.coroutines.delay

internal suspend fun FileListDownloadTaskImpl.calculateProgress() {
    if (task.status != DownloadState.DOWNLOADING) return

    delay(1000L)

    while (true) {
        if (task.status != DownloadState.DOWNLOADING) return

        sendProgress()

        // Rechecked so a change during sendProgress ends the loop without waiting.
        if (task.status != DownloadState.DOWNLOADING) return

        delay(1000L)
    }
}
