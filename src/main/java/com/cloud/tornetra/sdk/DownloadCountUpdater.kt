package com.cloud.tornetra.sdk

import ads.helper.AdHandlerHelper

/**
 * Reposts the message of a download that is already being prompted: while the shown downloading
 * snackbar belongs to [subjectId] and is still shown or queued, its count text becomes [text]; it
 * is not rebuilt and its timeout is left as it was. [kind] names the caller (1 the player's
 * download card, 2 the player's download listener).
 */
class DownloadCountUpdater(
    private val subjectId: String?,
    private val text: String,
    private val kind: Int,
) : Runnable {

    override fun run() {
        if (subjectId == null || subjectId != AdHandlerHelper.adId) return
        val snackbar = AdHandlerHelper.adListener ?: return
        if (snackbar.isSnackbarQueued()) {
            snackbar.setDownloadingCountText(text)
        }
    }
}
