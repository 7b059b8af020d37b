package com.transsion.subtitle_download.task

/**
 * Hears how a subtitle list request ended: true when the resource has subtitles (they are being
 * stored and fetched), false when it has none or the request failed. Called on the main thread.
 */
fun interface ISubtitleDownloadCallback {
    fun onResult(hasSubtitle: Boolean)
}
