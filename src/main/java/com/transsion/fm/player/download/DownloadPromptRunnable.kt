/*
 * Shows a download prompt when run, either by binding and revealing an in-layout progress view
 * (kind 0) or by creating or reusing a snackbar (kind 1). The two public constructors differ only
 * in the order of the message and action parameters, and that order picks the kind. Both paths
 * keep their state in shared holders: AdHandlerHelper for the snackbar and
 * DefaultDownloadProgressController for the progress view. Each path reads that state to decide
 * reuse or suppression, then writes it back and may post a delayed follow-up task on a shared
 * handler.
 */
package com.transsion.fm.player.download

import android.app.Activity
import android.os.SystemClock
import android.view.View
import com.transsion.base.deps.player.data.PlayerSubject
import com.transsion.fm.player.R
import ads.helper.AdHandlerHelper
import logging.Logger
import app.downloads.DownloadingSnackbar
import java.lang.ref.WeakReference

/**
 * 下载提示可运行类（进度视图 / SnackBar）
 */
class DownloadPromptRunnable private constructor(
    private val kind: Int,
    private val subject: PlayerSubject,
    private val activity: Activity,
    private val action: (() -> Unit)?,
    private val message: String,
    private val delayMillis: Long
) : Runnable {

    /** 通过页面内的进度视图提示 */
    constructor(
        subject: PlayerSubject,
        activity: Activity,
        message: String,
        action: (() -> Unit)?,
        delayMillis: Long
    ) : this(0, subject, activity, action, message, delayMillis)

    /** 通过 SnackBar 提示 */
    constructor(
        subject: PlayerSubject,
        activity: Activity,
        action: (() -> Unit)?,
        message: String,
        delayMillis: Long
    ) : this(1, subject, activity, action, message, delayMillis)

    override fun run() {
        // Kind 0 comes from the constructor taking message before action; all code below this
        // branch is the snackbar path.
        if (kind == 0) {
            showProgressView()
            return
        }
        val subjectId = subject.subjectId
        // Without a subject id there is nothing to key reuse or the delayed task on, so no
        // snackbar is shown.
        if (subjectId == null) {
            return
        }
        val parentView = activity.findViewById<View>(android.R.id.content) ?: return
        Logger.info("DownloadSnackBarController", "showDownloadSnackBar contentRoot = $parentView", false)
        //挂载父布局找不到控件或未挂载时使用contentRoot
        val safeParent = activity.findViewById<View>(R.id.player_main_container)
            ?.takeIf { it.isAttachedToWindow } ?: parentView
        Logger.info("DownloadSnackBarController", "showDownloadSnackBar parentView = $safeParent", false)

        //有回调时包装为按钮点击监听
        val stopAction: View.OnClickListener? = action?.let { block ->
            View.OnClickListener { block.invoke() }
        }

        //判断是否可复用Snackbar
        val savedOwnerActivityHashCode = AdHandlerHelper.retryCount
        // The holder stores the hash code of the activity that last showed a snackbar. A null
        // value counts as a different activity. Example: stored 1234 and current hash 1234 gives
        // recyclable true.
        val snackBarRecyclable = savedOwnerActivityHashCode != null &&
                savedOwnerActivityHashCode == activity.hashCode()
        // Reuse needs both a queued snackbar on the current listener and the same activity;
        // otherwise a new snackbar is built.
        val reuse = AdHandlerHelper.adListener?.isSnackbarQueued() == true && snackBarRecyclable
        Logger.info(
            "DownloadSnackBarController",
            StringBuilder("snackBar reuse=").append(reuse)
                .append(" sameActivity=").append(snackBarRecyclable)
                .append(" subjectId=").append(subjectId)
                .append(" message=").append(message)
                .toString(),
            false
        )

        if (reuse) {
            Logger.info("DownloadSnackBarController", "DownloadSnackBarController resume", false)
            AdHandlerHelper.adListener?.apply {
                setDownloadingCountText(message)
                setDownloadingIcon(null)
            }
            // With no action, the stop button gets empty text and a no-op listener, so an earlier
            // prompt's callback is replaced rather than left active.
            val (stopText, stopListener) = stopAction?.let {
                Pair(activity.getString(R.string.player_download_more), it)
            } ?: Pair("", View.OnClickListener { })
            AdHandlerHelper.adListener?.setStopButton(stopText, stopListener)
        } else {
            //父布局发生变化，必须丢弃旧 listener 并清除 pending
            if (!snackBarRecyclable) {
                Logger.info("DownloadSnackBarController", "parent changed, dismiss old snackBar", false)
                // Pending delayed state is cleared and the old snackbar dismissed before the
                // listener is nulled. Otherwise it would still point at a snackbar on another
                // activity's layout.
                AdHandlerHelper.clearPending()
                AdHandlerHelper.adListener?.dismissSnackbar()
                AdHandlerHelper.adListener = null
            }
            Logger.info(
                "DownloadSnackBarController",
                "create snackBar subjectId=$subjectId message=$message",
                false
            )
            // The snackbar attaches to the player container when it exists and is attached, else
            // to the content root; the stop button is added only when an action exists.
            val builder = DownloadingSnackbar(safeParent).apply {
                countText = message
                duration = -2 // LENGTH_INDEFINITE
                stopAction?.also { block ->
                    setStopButton(activity.getString(R.string.player_download_more), block)
                }
            }
            // The object returned by show() handles later count, icon, button and dismiss calls;
            // storing it globally lets the next run reuse it.
            val snackbarListener = builder.show().apply {
                setDownloadingIcon(null)
            }
            AdHandlerHelper.adListener = snackbarListener
            Logger.info("DownloadSnackBarController", "DownloadSnackBarController create new snackBar", false)
        }
        // Read before adId is overwritten. After this, the holder records this subject and
        // activity for the next prompt's reuse test.
        val isSameSubject = AdHandlerHelper.adId == subjectId
        AdHandlerHelper.adId = subjectId
        AdHandlerHelper.retryCount = activity.hashCode()
        // A follow-up task is posted only for a new snackbar or a changed subject, and only with a
        // positive delay. Example: a reused snackbar for the same subject posts nothing.
        if (!reuse || !isSameSubject) {
            if (delayMillis > 0) {
                // If a task for this subject is already pending it is kept, so repeated prompts do
                // not push its deadline back. Otherwise the old one is cleared first.
                if (AdHandlerHelper.pendingPath != subjectId || AdHandlerHelper.pendingRunnable == null) {
                    AdHandlerHelper.clearPending()
                    AdHandlerHelper.pendingPath = subjectId
                    AdHandlerHelper.pendingRunnable = com.therouter.PostedRouteTask(subjectId, 10)
                    AdHandlerHelper.handler.postDelayed(
                        AdHandlerHelper.pendingRunnable!!,
                        delayMillis
                    )
                }
            }
        }
    }

    /**
     * Checks run in order. An activity change resets suppression. A suppressed subject only
     * refreshes content that is already visible. A subject handled within the delay window only
     * refreshes content. Otherwise content is bound, the view shown and a follow-up possibly
     * scheduled.
     */
    private fun showProgressView() {
        val subjectId = subject.subjectId ?: return
        val progressView = activity.findViewById<View>(R.id.download_progress_view)
        if (progressView == null) {
            Logger.warn(
                "DefaultDownloadProgressController",
                "download_progress_view not found in activity",
                false
            )
            return
        }
        // Width and height are only logged; they can be 0 before the view's first layout pass.
        val width = progressView.width
        val height = progressView.height
        Logger.info(
            "DefaultDownloadProgressController",
            "show() subjectId = $subjectId, message = $message\uff0cwidth = $width, height = $height",
            false
        )
        //Activity 变化时重置被抑制的 subjectId
        val activityHashCode = activity.hashCode()
        // Suppression applies only within the activity that recorded it; a different activity hash
        // clears it so the view can appear again.
        if (DefaultDownloadProgressController.ownerActivityHashCode != activityHashCode) {
            DefaultDownloadProgressController.suppressedSubjectId = null
            DefaultDownloadProgressController.ownerActivityHashCode = activityHashCode
        }
        // A suppressed subject never makes the view visible here; content is rebound only if the
        // view is already on screen.
        if (DefaultDownloadProgressController.suppressedSubjectId == subjectId) {
            if (progressView.visibility == View.VISIBLE) {
                DefaultDownloadProgressController.bindContent(
                    progressView,
                    message,
                    activity.getString(R.string.player_download_more),
                    action
                )
                Logger.info("DefaultDownloadProgressController", "Progress view suppressed, content updated", false)
            } else {
                Logger.info("DefaultDownloadProgressController", "Progress view suppressed, skip show", false)
            }
            return
        }
        // Uses elapsedRealtime, so the window is unaffected by wall-clock changes. Example: delay
        // 3000, handled at 10000, now 12000 gives 2000 < 3000, so only content is rebound. With a
        // delay of 0 or less this branch never matches.
        val now = SystemClock.elapsedRealtime()
        //同一 subject 在时间窗口内只更新内容
        if (DefaultDownloadProgressController.handledSubjectId == subjectId &&
            now - DefaultDownloadProgressController.handledAtMillis < delayMillis
        ) {
            DefaultDownloadProgressController.bindContent(
                progressView,
                message,
                activity.getString(R.string.player_download_more),
                action
            )
            Logger.info(
                "DefaultDownloadProgressController",
                "Progress view already handled in window, content updated",
                false
            )
            return
        }
        DefaultDownloadProgressController.bindContent(
            progressView,
            message,
            activity.getString(R.string.player_download_more),
            action
        )
        if (progressView.visibility != View.VISIBLE) {
            progressView.visibility = View.VISIBLE
            Logger.info("DefaultDownloadProgressController", "Progress view shown", false)
        } else {
            Logger.info("DefaultDownloadProgressController", "Progress view already visible, content updated", false)
        }
        // Compared before lastShownSubjectId is overwritten; only a change of subject can lead to
        // a new delayed task.
        val isSameSubject = DefaultDownloadProgressController.lastShownSubjectId == subjectId
        DefaultDownloadProgressController.lastShownSubjectId = subjectId
        DefaultDownloadProgressController.handledSubjectId = subjectId
        DefaultDownloadProgressController.handledAtMillis = now
        if (!isSameSubject && delayMillis > 0 &&
            (DefaultDownloadProgressController.pendingSubjectId != subjectId ||
                    DefaultDownloadProgressController.pendingRunnable == null)
        ) {
            DefaultDownloadProgressController.clearPending()
            DefaultDownloadProgressController.pendingSubjectId = subjectId
            // The activity is held weakly so the posted task does not keep it alive while waiting
            // on the shared handler.
            val pending = DelayedProgressRunnable(subjectId, WeakReference(activity), 0)
            DefaultDownloadProgressController.pendingRunnable = pending
            DefaultDownloadProgressController.handler.postDelayed(pending, delayMillis)
        }
    }
}
