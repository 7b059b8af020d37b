/*
 * Logs a failed album deletion with the album id and error message, then runs the caller's
 * optional failure callback.
 */
package com.transsion.fm.ugc.publish.profile

import app.support.AppLogUtils

internal fun ProfileViewModel.onDeleteUGCAlbumError(
    albumId: String,
    error: Throwable,
    onFail: (() -> Unit)?
) {
    AppLogUtils.logWarning(
        "UGCProfileViewModel",
        "deleteUGCAlbum failed albumId=$albumId, msg=${error.message}",
        false
    )
    onFail?.invoke()
}
