package com.transsion.fm.player.download

import android.app.Activity
import android.view.View
import com.transsion.fm.player.R
import java.lang.ref.WeakReference

/**
 * The follow-up of a download prompt, posted with the prompt's delay: if it is still the pending
 * follow-up for [subjectId] and that subject's prompt is the one shown last, the prompt view is
 * hidden and the subject is held back, so that later prompts for it only refresh a view already
 * showing. The activity is held weakly; once it is gone nothing happens. [mode] is the number the
 * prompt posts it with.
 */
class DelayedProgressRunnable(
    val subjectId: String,
    private val activityRef: WeakReference<Activity>,
    val mode: Int
) : Runnable {

    override fun run() {
        val controller = DefaultDownloadProgressController
        if (controller.pendingRunnable !== this) return
        controller.pendingRunnable = null
        controller.pendingSubjectId = null
        if (controller.lastShownSubjectId != subjectId) return
        val progressView = activityRef.get()?.findViewById<View>(R.id.download_progress_view) ?: return
        if (progressView.visibility == View.VISIBLE) {
            progressView.visibility = View.GONE
            controller.suppressedSubjectId = subjectId
        }
    }
}
