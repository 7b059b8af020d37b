/*
 * Reports a failed parent-directory creation through onDownloadError with code 1 and response code
 * 0.
 */
package com.transsion.base.download.core

import java.io.File

internal suspend fun FileListDownloadTaskImpl.reportDirectoryCreateFailed(parentDir: File) {
    onDownloadError(
        1,
        0,
        "create file failed ${parentDir.path}"
    )
}
