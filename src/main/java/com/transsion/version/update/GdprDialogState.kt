package com.transsion.version.update

import android.app.Activity

/**
 * What an update check that went to the upgrade SDK still needs once the SDK answers: the request,
 * the screen, the server's version info, the page it came from and whether the user asked for it.
 */
class GdprDialogState(
    val request: UpdateVersionRequest,
    val activity: Activity,
    val remoteVersionInfo: RemoteVersionInfo,
    val fromPage: String,
    val manual: Boolean
)
