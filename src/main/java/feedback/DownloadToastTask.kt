package feedback

import android.app.Activity
import android.view.View
import ads.helper.AdHandlerHelper
import app.downloads.DownloadingSnackbar

/**
 * Shows a new downloading snackbar for [subjectId] under [parent] (the activity's content view
 * when null or detached), with [buttonText] as its button running [action] when both are given.
 * The snackbar becomes the one later prompts of the subject update, and it closes [delayMillis]
 * later unless a newer prompt replaced it.
 */
class DownloadToastTask(
    private val activity: Activity,
    private val parent: View?,
    private val action: (() -> Unit)?,
    private val message: String,
    private val buttonText: String?,
    private val subjectId: String,
    private val delayMillis: Long,
) : Runnable {

    override fun run() {
        val root = parent?.takeIf { it.isAttachedToWindow }
            ?: activity.findViewById(android.R.id.content) ?: return
        // The previous prompt's snackbar and timeout go first, so only one stays referenced.
        AdHandlerHelper.clearPending()
        AdHandlerHelper.adListener?.dismissSnackbar()
        val snackbar = DownloadingSnackbar(root).apply {
            countText = message
            duration = -2 // LENGTH_INDEFINITE: the timeout below closes it
            if (action != null && buttonText != null) {
                setStopButton(buttonText) { action.invoke() }
            }
        }.show()
        snackbar.setDownloadingIcon(null)
        AdHandlerHelper.adListener = snackbar
        AdHandlerHelper.adId = subjectId
        AdHandlerHelper.retryCount = activity.hashCode()
        if (delayMillis > 0) {
            AdHandlerHelper.pendingPath = subjectId
            AdHandlerHelper.pendingRunnable = com.therouter.PostedRouteTask(subjectId, 10)
            AdHandlerHelper.handler.postDelayed(AdHandlerHelper.pendingRunnable!!, delayMillis)
        }
    }
}
