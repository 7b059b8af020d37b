package com.transsion.base.download.listener

/** Error codes of the download tasks for exceptions caught while a file downloads. */
object DownloadErrorCodes {
    /** An I/O failure on the connection or the file is a network error (5). */
    @JvmStatic
    fun codeOf(e: Exception): Int = DownloadException.toErrorCode(e)
}
