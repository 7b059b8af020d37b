/*
 * Contract for a download task that can be paused and started.
 */
package com.transsion.base.download.core

interface DownloadTask {
     suspend fun pause(block: suspend () -> Unit)
     suspend fun startDownload()
}
