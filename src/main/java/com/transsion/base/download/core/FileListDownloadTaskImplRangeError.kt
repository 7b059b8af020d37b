/*
 * Forwards a range failure to onDownloadError, using DownloadException.fromException for the code
 * and 0 when no HTTP code exists.
 */
package com.transsion.base.download.core

import com.transsion.base.download.listener.DownloadException

internal suspend fun FileListDownloadTaskImpl.reportRangeError(
    exception: Exception,
    httpCode: Int?,
    errorMessage: String?
) {
    onDownloadError(
        code = DownloadException.fromException(exception),
        responseCode = httpCode ?: 0,
        message = errorMessage
    )
}
