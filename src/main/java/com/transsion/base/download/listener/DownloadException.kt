package com.transsion.base.download.listener

import java.io.IOException

/**
 * A download failure: [code] is the download error code (1 file create failed, 2 bad url,
 * 5 network, 6 bad file size, 9 other, 10 no network), [responseCode] the http code of the
 * request that failed (0 when none came back).
 */
class DownloadException(val code: Int, message: String?) : Exception(message) {

    var responseCode: Int = 0

    companion object {
        /** The error code of an exception thrown while a download reads or writes. */
        @JvmStatic
        fun toErrorCode(e: Exception): Int = when (e) {
            is IOException -> 5
            else -> 9
        }

        @JvmStatic
        fun onerror(e: Exception): Int = toErrorCode(e)

        @JvmStatic
        fun fromException(e: Exception): Int = toErrorCode(e)
    }
}
