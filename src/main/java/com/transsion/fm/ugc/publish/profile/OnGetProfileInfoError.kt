/*
 * Logs a failed profile load's error message as a warning and changes no state.
 */
package com.transsion.fm.ugc.publish.profile

import app.support.AppLogUtils

internal fun onGetProfileInfoError(error: Throwable) {
    AppLogUtils.logWarning("UGCProfileViewModel", "getProfileInfo failed: ${error.message}", false)
}
