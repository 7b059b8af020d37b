/*
 * Handles the lifecycle callbacks of one download task for one player subject. Each callback first
 * records the new state in DownloadStateStore under the subject and task ids, and most then try to
 * show UI and report a state through stateCallback. On start, progress and completion the shared
 * downloadNotifier is asked for a dialog or prompt; when it returns false, a fallback runnable is
 * posted on AdHandlerHelper's handler. Removal and errors clear this subject's prompt instead, and
 * the coroutine scope and notifier used here live in PlayerDownloadUtils.
 */
package com.transsion.fm.appplayer.dialog

import androidx.fragment.app.FragmentActivity
import androidx.room.MultiLambda
import androidx.work.impl.utils.SoundDownloadAction
import com.cloud.tornetra.sdk.DownloadCountUpdater
import com.transsion.base.deps.player.data.PlayerSubject
import com.transsion.base.download.constant.DownloadState
import com.transsion.base.download.db.DownloadTaskBean
import com.transsion.base.download.listener.DownloadException
import com.transsion.base.download.listener.DownloadTaskListener
import com.transsion.base.player.R
import com.transsion.fm.player.download.DownloadPromptRunnable
import ads.helper.AdHandlerHelper
import ads.helper.DownloadStateStore
import kotlinx.coroutines.MainScope
import app.globals.DownloadSnapshot

class PlayerDownloadListener(
    val activity: FragmentActivity?,
    val stateCallback: MultiLambda,
    val notifier: SoundDownloadAction?,
    val subject: PlayerSubject
) : DownloadTaskListener {
    override fun onWait(bean: DownloadTaskBean) {
        DownloadStateStore.updateSnapshot(subject.subjectId, bean.taskId, DownloadState.WAIT)
        // The callback gets DOWNLOADING rather than WAIT, so its receivers see a queued task as
        // already downloading.
        stateCallback(DownloadState.DOWNLOADING)
    }

    override fun onStart(bean: DownloadTaskBean) {
        DownloadStateStore.updateSnapshot(subject.subjectId, bean.taskId, DownloadState.START)
        // Stays false when activity is null, but the fallback below also needs an activity, so
        // then nothing is shown.
        var showedDialog = false
        activity?.let { act ->
            val info = PlayerDownloadUtils.createDownloadInfo(subject, DownloadState.START)
            val snapshot = DownloadSnapshot(
                subjectId = subject.subjectId ?: "",
                taskId = bean.taskId ?: "",
                downloadState = DownloadState.START
            )
            // The scope is created on first use and kept in PlayerDownloadUtils, so later
            // callbacks reuse the same MainScope.
            if (PlayerDownloadUtils.scope == null) PlayerDownloadUtils.scope = MainScope()
            showedDialog = PlayerDownloadUtils.downloadNotifier.showDownloadDialog(act, PlayerDownloadUtils.scope!!, info, snapshot, act.getString(R.string.player_downloading), notifier)
        }

        if (!showedDialog && activity != null) {
            AdHandlerHelper.handler.post(DownloadPromptRunnable(subject, activity, notifier, activity.getString(R.string.player_downloading), 5000L))
        }

        stateCallback(DownloadState.DOWNLOADING)
    }

    override fun onPause(bean: DownloadTaskBean) {
        // no ui
    }

    override fun onDownloading(bean: DownloadTaskBean) {
        DownloadStateStore.updateProgress(subject.subjectId, bean.taskId, DownloadState.DOWNLOADING, bean.progress)
        // Both sizes go through formatSize; progress 1536 of size 3145728 gives "1.5KB/3.0MB".
        val progressText = "${PlayerDownloadUtils.formatSize(bean.progress)}/${PlayerDownloadUtils.formatSize(bean.size)}"
        // Without an activity no string resources are reachable, so the literal English text is
        // used.
        val message = activity?.getString(R.string.player_downloading) ?: "Downloading"
        val text = "$message $progressText"
        // Unlike onStart, the dialog here gets the message with the progress text appended.
        val showed = if (activity != null) {
            val info = PlayerDownloadUtils.createDownloadInfo(subject, DownloadState.DOWNLOADING)
            val s = DownloadSnapshot(
                subjectId = subject.subjectId ?: "",
                taskId = bean.taskId ?: "",
                downloadState = DownloadState.DOWNLOADING,
                progress = bean.progress
            )
            if (PlayerDownloadUtils.scope == null) PlayerDownloadUtils.scope = MainScope()
            PlayerDownloadUtils.downloadNotifier.showDownloadDialog(activity, PlayerDownloadUtils.scope!!, info, s, text, notifier)
        } else {
            false
        }
        // This fallback is posted even when activity is null, unlike the ones in onStart and
        // onComplete.
        if (!showed) {
            AdHandlerHelper.handler.post(DownloadCountUpdater(subject.subjectId, text, 2))
        }
        stateCallback(DownloadState.DOWNLOADING)
    }

    override fun onRemove(bean: DownloadTaskBean) {
        DownloadStateStore.updateSnapshot(subject.subjectId, bean.taskId, DownloadState.REMOVED)
        // No state is reported to stateCallback on removal, unlike onWait, onStart, onDownloading,
        // onComplete and onError.
        clearPrompt(subject.subjectId)
    }

    override fun onComplete(bean: DownloadTaskBean) {
        DownloadStateStore.updateSnapshot(subject.subjectId, bean.taskId, DownloadState.COMPLETED)
        val prompted = if (activity != null) {
            val info = PlayerDownloadUtils.createDownloadInfo(subject, DownloadState.COMPLETED)
            val s = DownloadSnapshot(
                subjectId = subject.subjectId ?: "",
                taskId = bean.taskId ?: "",
                downloadState = DownloadState.COMPLETED
            )
            // Completion uses showDownloadPrompt, which takes no scope or notifier, and its result
            // decides whether the fallback below is posted.
            PlayerDownloadUtils.downloadNotifier.showDownloadPrompt(activity, info, s, activity.getString(R.string.player_downloaded))
        } else {
            false
        }
        if (!prompted && activity != null) {
            // This fallback passes a null notifier, where the one in onStart passes the listener's
            // notifier.
            AdHandlerHelper.handler.post(DownloadPromptRunnable(subject, activity, null, activity.getString(R.string.player_downloaded), 5000L))
        }
        stateCallback(DownloadState.COMPLETED)
    }

    override fun onError(bean: DownloadTaskBean, exception: DownloadException) {
        DownloadStateStore.updateSnapshot(subject.subjectId, bean.taskId, DownloadState.ERROR)
        clearPrompt(subject.subjectId)
        stateCallback(DownloadState.ERROR)
    }

    /** Drops the download prompt of [subjectId], if it is the one shown: its pending dismissal and the snackbar. */
    private fun clearPrompt(subjectId: String?) {
        // Only the subject whose id equals AdHandlerHelper.adId owns the shown prompt; a null id
        // or another subject's event leaves it alone.
        if (subjectId == null || subjectId != AdHandlerHelper.adId) return
        AdHandlerHelper.clearPending()
        AdHandlerHelper.adListener?.dismissSnackbar()
        // Clearing adListener and adId after the dismissal means a repeated call for the same
        // subject stops at the guard.
        AdHandlerHelper.adListener = null
        AdHandlerHelper.adId = null
    }
}
