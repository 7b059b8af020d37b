package com.transsion.syvanix.ui.fragment

/** A short-drama page that hears about the downloads of its episodes. */
interface DownloadCallback {
    /** Plays the page's subject (the download snackbar's play button). */
    fun playSubject()

    /** Episode [ep] of [albumId] has finished downloading. */
    fun onDownloadSuccess(ep: Int, albumId: String?)
}
