/*
 * Shows a download button or a progress bar for the current media in the player UI, and turns
 * download state changes into toasts, dialogs and posted tasks. bind stores the state, config and
 * handler. For a new media id it cancels the old collector and launches a new one on a MainScope
 * over the shared per-media snapshot flow. Each snapshot is merged into the state by
 * mergeSnapshot, drawn by renderContent and, when feedback is enabled and an activity is found,
 * passed first to the ad tracker and otherwise to handler-posted tasks. Detaching cancels the
 * scope and clears lastMediaId so the next bind subscribes again; attaching recreates the scope.
 */
package com.transsion.base.player.view

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.ImageButton
import android.widget.ProgressBar
import com.cloud.tornetra.sdk.DownloadCountUpdater
import com.therouter.PostedRouteTask
import com.transsion.ad.bidding.base.BiddingTaskRunnable
import com.transsion.base.download.constant.DownloadState
import com.transsion.base.player.R
import com.transsion.base.player.base.BasePlayerCard
import com.transsion.fm.ad.soundsdownloading.SoundDownloadingWithAdDialog
import com.transsion.fm.player.download.DownloadProgressController
import app.core2.ApiRequests
import ads.helper.DownloadStateSnapshot
import ads.helper.DownloadStateStore
import ads.helper.PlayerAdLoadTask
import app.globals.AppGlobals
import app.globals.DownloadSnapshot
import feedback.DownloadToastTask
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import app.player.ui.DelegateHandler
import app.player.ui.PlayerUiConfig
import app.player.ui.PlayerUiState
import extensions.setInvisible as invisible

class DownloadViewCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BasePlayerCard(context, attrs, defStyleAttr) {
    /**
     * Resolved lazily, so it is only usable once the layout is inflated; onFirstInflate touches it
     * first to register the click.
     */
    private val downloadBtn: ImageButton by lazy { findViewById(R.id.player_ui_download_btn) }
    private val progress: ProgressBar by lazy { findViewById(R.id.player_ui_download_progress) }
    /**
     * A var because a cancelled scope cannot be reused; bind and onAttachedToWindow replace it
     * when it is no longer active.
     */
    private var scope = MainScope()
    /**
     * A live job for the same media id lets bind only resync instead of starting a second
     * collector, which would duplicate feedback.
     */
    private var subscribeJob: Job? = null
    /**
     * Kept across binds so the final render in bind can show known progress before the flow emits,
     * and compared with each new snapshot to spot repeated in-progress updates.
     */
    private var lastSnapshot: DownloadSnapshot? = null
    /**
     * Cleared on detach, so the first bind after reattaching always starts a new collector.
     */
    private var lastMediaId: String? = null
    private var feedbackEnabled: Boolean = true
    private var feedbackParentView: View? = null

    override fun getLayoutResId(): Int = R.layout.player_ui_view_download_card

    override fun onFirstInflate() {
        downloadBtn.setOnClickListener {
            actionHandler?.onDownloadClicked()
        }
    }

    /**
     * Hides the whole card when config.showDownload is false; otherwise picks one of three layouts
     * from downloadState.
     */
    override fun renderContent(state: PlayerUiState, config: PlayerUiConfig) {
        if (!config.showDownload) {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE
        when (state.downloadState) {
            // In-progress states keep the button's space but hide and disable it, so a second
            // download cannot be started from this card.
            DownloadState.DOWNLOADING, DownloadState.WAIT, DownloadState.START -> {
                downloadBtn.isEnabled = false
                downloadBtn.invisible()
                progress.visibility = View.VISIBLE
                // With no known percent the bar spins; a known value is clamped, so 130 shows as
                // 100.
                progress.isIndeterminate = state.downloadProgress == null
                state.downloadProgress?.let { progress.progress = it.coerceIn(0, 100) }
            }
            DownloadState.COMPLETED -> {
                progress.invisible()
                downloadBtn.isEnabled = false
                downloadBtn.visibility = View.VISIBLE
                downloadBtn.setImageResource(R.drawable.player_ic_download_suc)
            }
            else -> {
                progress.invisible()
                downloadBtn.isEnabled = true
                downloadBtn.visibility = View.VISIBLE
                downloadBtn.setImageResource(R.drawable.player_ic_download)
            }
        }
    }

    override fun bind(state: PlayerUiState, action: DelegateHandler, config: PlayerUiConfig) {
        currentState = state
        currentConfig = config
        actionHandler = action
        // The scope may have been cancelled by onDetachedFromWindow.
        if (!scope.isActive) scope = MainScope()
        val provider = ApiRequests.downloadProvider
        val mediaId = state.mediaId
        // With an empty id or no provider nothing subscribes; the card still renders from the
        // passed state at the end.
        if (mediaId.isNotEmpty() && provider != null) {
            val sameMedia = lastMediaId == mediaId
            if (sameMedia && subscribeJob?.isActive == true) {
                provider.syncDownloadState(state)
            } else {
                // A snapshot of another media would be ignored by mergeSnapshot anyway; dropping
                // it also keeps the prevSnapshot comparison from matching across media.
                if (lastSnapshot?.subjectId != mediaId) lastSnapshot = null
                subscribeJob?.cancel()
                subscribeJob = null
                lastMediaId = mediaId
                provider.syncDownloadState(state)
                subscribeJob = scope.launch {
                    // getOrPut makes all collectors of one media id share a single StateFlow,
                    // which replays its current value to each new collector.
                    val flow = DownloadStateStore.snapshotFlows.getOrPut(mediaId) {
                        MutableStateFlow(DownloadStateSnapshot(mediaId))
                    }
                    // collectLatest abandons work for a snapshot if a newer one arrives while that
                    // work is suspended.
                    flow.collectLatest { snapshot ->
                        if (snapshot.subjectId.isEmpty()) return@collectLatest
                        val prevSnapshot = lastSnapshot
                        lastSnapshot = snapshot
                        // currentState is preferred so values from a later bind are not
                        // overwritten by the state captured at launch.
                        val merged = mergeSnapshot(currentState ?: state, snapshot)
                        val playerSubject = merged.playerSubject
                        val downloadState = snapshot.state
                        if (playerSubject != null) {
                            // Updates the shared subject object in place; an empty task id does
                            // not overwrite a known one.
                            playerSubject.downloadStatus = downloadState
                            val taskId = snapshot.taskId
                            if (taskId.isNotEmpty()) playerSubject.taskId = taskId
                        }
                        currentState = merged
                        renderContent(merged, currentConfig)
                        // Rendering still happens when feedback is off; only toasts and dialogs
                        // are skipped.
                        if (!feedbackEnabled) return@collectLatest
                        val act = findActivity(context) ?: return@collectLatest
                        // Uses the card's root view when it is not the activity's decor view, else
                        // the configured parent while it is attached.
                        val parent = getDialogDecorView() ?: feedbackParentView?.takeIf { it.isAttachedToWindow }
                        val effectiveSubjectId = snapshot.subjectId
                        val tracker = ApiRequests.downloadAdTracker
                        when (downloadState) {
                            DownloadState.WAIT, DownloadState.START, DownloadState.DOWNLOADING -> {
                                // Size of the first audio entry, or 0 when unknown.
                                val totalSize = playerSubject?.resources?.audioList?.getOrNull(0)?.size?.toLong() ?: 0L
                                val progress = snapshot.progress
                                // Values above 100 are byte counts, otherwise a percentage.
                                val currentSize = when {
                                    // With a total of 2,000,000: progress 40 gives 800,000;
                                    // progress 1,500,000 is taken as bytes unchanged; progress 0
                                    // or an unknown total gives null and the percent text below.
                                    progress <= 0L || totalSize <= 0L -> null
                                    progress > 100 -> progress
                                    else -> (progress * totalSize / 100).coerceAtMost(totalSize)
                                }
                                // Prefers "current/total" sizes, then a percent from
                                // progressPercent, then the plain downloading text.
                                val toastMsg = when {
                                    currentSize != null && totalSize > 0L ->
                                        "${context.getString(R.string.player_downloading)} ${formatSize(currentSize)}/${formatSize(totalSize)}"
                                    else -> {
                                        val percent = progressPercent(merged, progress)
                                        if (percent != null) "${context.getString(R.string.player_downloading)}$percent%"
                                        else context.getString(R.string.player_downloading)
                                    }
                                }
                                // Built only when the subject has an album id and a tracker
                                // exists; missing soundNum and ep become 0 and missing ops an
                                // empty string.
                                val adLoadTask = playerSubject?.belongToAlbum?.albumId?.let { albumId ->
                                    PlayerAdLoadTask(
                                        tracker ?: return@let null,
                                        act,
                                        albumId,
                                        playerSubject.belongToAlbum?.soundNum ?: 0,
                                        playerSubject.belongToAlbum?.ep ?: 0,
                                        merged.ops ?: ""
                                    )
                                }
                                val adButtonText = if (adLoadTask != null) context.getString(R.string.player_more) else null
                                // The tracker gets the first chance; a true result ends the
                                // handling of this snapshot.
                                val handled = tracker?.showDownloadDialog(act, scope, merged, snapshot, toastMsg, adLoadTask) ?: false
                                if (handled) return@collectLatest
                                // A further in-progress snapshot for the same subject posts only a
                                // count update, so a run of progress updates shows one toast.
                                if (prevSnapshot?.subjectId == effectiveSubjectId &&
                                    prevSnapshot?.state.let { it == DownloadState.WAIT || it == DownloadState.START || it == DownloadState.DOWNLOADING }
                                ) {
                                    AppGlobals.mainHandler.post(DownloadCountUpdater(effectiveSubjectId, toastMsg, 1))
                                    return@collectLatest
                                }
                                // The first in-progress snapshot for a subject posts the toast
                                // with the ad task and "more" button text.
                                AppGlobals.mainHandler.post(
                                    DownloadToastTask(act, parent, adLoadTask, toastMsg, adButtonText, effectiveSubjectId, 5000L)
                                )
                            }
                            DownloadState.COMPLETED -> {
                                val toastMsg = context.getString(R.string.player_downloaded)
                                // The tracker may take over the completion prompt; otherwise a
                                // route task is posted.
                                val handled = tracker?.showDownloadPrompt(act, merged, snapshot, toastMsg) ?: false
                                if (handled) return@collectLatest
                                AppGlobals.mainHandler.post(PostedRouteTask(effectiveSubjectId, 5))
                            }
                            else -> {
                                val handled = tracker?.run {
                                    // A dialog the tracker holds that is still showing is
                                    // dismissed, and that counts as handled.
                                    val soundDownloading = payload as SoundDownloadingWithAdDialog?
                                    if (soundDownloading?.isDialogShowing() == true) {
                                        soundDownloading.dismissAllowingStateLoss()
                                        return@run true
                                    }
                                    // An empty subject id counts as not handled, so the fallback
                                    // route task below runs.
                                    val subjectId = effectiveSubjectId.takeIf { it.isNotEmpty() } ?: return@run false
                                    DownloadProgressController.handler.post(
                                        BiddingTaskRunnable(8, subjectId, act)
                                    )
                                    true
                                } ?: false
                                // Without a tracker, or when it declines, the same fallback as for
                                // completion is posted.
                                if (handled) return@collectLatest
                                AppGlobals.mainHandler.post(PostedRouteTask(effectiveSubjectId, 5))
                            }
                        }
                    }
                }
                // Not kept in subscribeJob, so it stops only when the scope is cancelled; errors
                // are logged and not rethrown.
                scope.launch {
                    try {
                        provider.syncWithStorage(mediaId, state.downloadTaskId)
                    } catch (e: Throwable) {
                        Log.w("DownloadViewCard", "syncWithStorage error id=$mediaId reason=${e.message}")
                    }
                }
            }
        }
        // Draws at once from the last known snapshot, since the collector launched above runs only
        // after a later main-thread dispatch.
        renderContent(mergeSnapshot(state, lastSnapshot), config)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!scope.isActive) scope = MainScope()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling both the job and scope stops the collector and any pending syncWithStorage
        // call.
        subscribeJob?.cancel(); subscribeJob = null
        scope.cancel(); lastMediaId = null
        val act = findActivity(context) ?: return
        // The null-id route task is posted only when the view detaches because its activity is
        // going away.
        if (act.isFinishing || act.isDestroyed) {
            AppGlobals.mainHandler.post(PostedRouteTask(null, 5))
        }
    }

    companion object {
        /**
         * Returns the state unchanged for a null snapshot or one for another media; otherwise
         * copies every field, taking the download state, percent and task id from the snapshot,
         * where an empty task id keeps the state's own.
         */
        private fun mergeSnapshot(state: PlayerUiState, snapshot: DownloadSnapshot?): PlayerUiState {
            if (snapshot == null) return state
            if (snapshot.subjectId != state.mediaId) return state
            val percent = progressPercent(state, snapshot.progress)
            val tid = if (snapshot.taskId.isNotEmpty()) snapshot.taskId else state.downloadTaskId
            return PlayerUiState(
                mediaId = state.mediaId, albumId = state.albumId,
                title = state.title, subtitle = state.subtitle, coverUrl = state.coverUrl,
                subjectType = state.subjectType, ops = state.ops, uploaderId = state.uploaderId, uploaderType = state.uploaderType,
                playState = state.playState, positionMs = state.positionMs, durationMs = state.durationMs, bufferMs = state.bufferMs,
                hasNext = state.hasNext, hasPrev = state.hasPrev,
                isFavorite = state.isFavorite, favoriteLoading = state.favoriteLoading,
                downloadState = snapshot.state, downloadProgress = percent, downloadTaskId = tid,
                errorTip = state.errorTip, networkConstraint = state.networkConstraint, sessionId = state.sessionId,
                businessFrom = state.businessFrom, playerSubject = state.playerSubject, subjectList = state.subjectList
            )
        }

        /**
         * 512 gives "512B", 1536 gives "1.5KB", 3,145,728 gives "3.0MB"; String.format uses the
         * default locale, so the decimal mark can differ.
         */
        private fun formatSize(bytes: Long): String {
            if (bytes <= 0) return "0B"
            val mb = 1024 * 1024.0; val kb = 1024.0
            return when { bytes >= mb -> String.format("%.1fMB", bytes / mb); bytes >= kb -> String.format("%.1fKB", bytes / kb); else -> "${bytes}B" }
        }

        /**
         * With a total of 2,000,000, 500,000 gives 25 and 40 stays 40; 150 with no total clamps to
         * 100; zero or negative gives null.
         */
        private fun progressPercent(state: PlayerUiState, progressValue: Long): Int? {
            if (progressValue <= 0L) return null
            val subject = state.playerSubject
            val total = subject?.resources?.audioList?.getOrNull(0)?.size?.toLong() ?: 0L
            val percent = if (total > 0L && progressValue > 100L) (progressValue * 100.0f / total).toInt() else progressValue.toInt()
            return percent.coerceIn(0, 100)
        }

        /**
         * Walks the ContextWrapper chain until an Activity appears; returns null if none does.
         */
        private fun findActivity(context: Context?): Activity? {
            var ctx = context
            while (ctx is ContextWrapper) { if (ctx is Activity) return ctx; ctx = ctx.baseContext }
            return null
        }
    }

    /**
     * Returns the card's root view only when it differs from the activity window's decor view,
     * meaning the card sits in another window.
     */
    private fun getDialogDecorView(): View? {
        val act = findActivity(context) ?: return null
        val dialogDecorView = act.window?.decorView ?: return null
        val view = rootView ?: return null
        return if (view != dialogDecorView) view else null
    }

    /**
     * Both setters take effect at the next snapshot the collector handles.
     */
    fun updateFeedbackEnabled(enabled: Boolean) { feedbackEnabled = enabled }
    fun updateFeedbackParentView(parentView: View?) { feedbackParentView = parentView }
}
