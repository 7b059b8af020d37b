/*
 * Logs a failed sound deletion with the sound id and error message, then runs the caller's
 * optional failure callback.
 */
package com.transsion.fm.ugc.publish.profile

import app.support.AppLogUtils

internal fun ProfileViewModel.onDeleteUGCSoundError(
    soundId: String,
    error: Throwable,
    onFail: (() -> Unit)?
) {
    AppLogUtils.logWarning(
        "UGCProfileViewModel",
        "deleteUGCSound failed soundId=$soundId, msg=${error.message}",
        false
    )
    onFail?.invoke()
}
