package com.transsion.fm.player.download

import android.os.Handler
import android.view.View

/**
 * The player's download prompt state: in which activity it was set up, which subject's prompt is
 * held back, was shown last or handled when, and the delayed follow-up posted for a subject. The
 * view itself is filled by [DownloadProgressController].
 */
object DefaultDownloadProgressController {
    val handler: Handler get() = DownloadProgressController.handler

    var ownerActivityHashCode = 0
    var suppressedSubjectId: String? = null
    var handledSubjectId: String? = null
    var handledAtMillis = 0L
    var lastShownSubjectId: String? = null
    var pendingSubjectId: String? = null
    var pendingRunnable: Runnable? = null

    fun bindContent(root: View, message: String, rightButtonText: String, action: (() -> Unit)?) {
        DownloadProgressController.updateProgressViewContent(root, message, rightButtonText, action)
    }

    /** Takes back the posted follow-up, if any. */
    fun clearPending() {
        pendingRunnable?.let { handler.removeCallbacks(it) }
        pendingRunnable = null
        pendingSubjectId = null
    }
}
