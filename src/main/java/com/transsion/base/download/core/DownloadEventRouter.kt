/*
 * Routes the download engine's task callbacks (start, wait, progress, pause, complete, remove,
 * error) to one of several screens or holders. The receiver is chosen by an integer kind fixed at
 * construction, and target is cast to the type that kind implies. Most kinds simply hand the task
 * bean to the receiver's own update method. The task manager kind is handled directly only on
 * removal and error, where the running task is dropped. The sound download dialog kind does real
 * work only on removal, where it recounts items and updates a snackbar or an ad dialog.
 */
package com.transsion.base.download.core

import com.google.android.material.snackbar.Snackbar
import com.transsion.base.download.constant.DownloadState
import com.transsion.base.download.db.DownloadTaskBean
import com.transsion.base.download.listener.DownloadException
import com.transsion.base.download.listener.DownloadListenerAdapter
import com.transsion.fm.album.detail.R
import com.transsion.fm.album.detail.activity.AlbumDetailActivity
import com.transsion.fm.album.detail.bean.WrapSubject
import com.transsion.fm.album.detail.dialog.SoundDownloadDialog
import com.transsion.fm.album.detail.dialog.getDownloadedItems
import com.transsion.fm.appplayer.dialog.AppAudioListDialog
import com.transsion.fm.appplayer.vm.AudioViewModel
import com.transsion.fm.download.tab.DownloadTabFragment
import com.transsion.fm.player.R as PlayerR
import com.transsion.fm.player.dialog.AudioListDialog
import downloads.DialogClickListener
import downloads.DownloadProgressAction
import app.support.AppLogUtils
import listener.ActionClickListener
import app.downloads.DownloadingSnackbar
import voice.download.DownloadWrapItem
import java.lang.ref.WeakReference

/**
 * Forwards download events to the UI component selected by [kind].
 *
 * The audio list dialog is held through a weak reference.
 */
class DownloadEventRouter(
    val target: Any,
    val kind: Int,
) : DownloadListenerAdapter() {

    /**
     * Only this constructor wraps the dialog in a WeakReference, which every SOUND_LIST_DIALOG
     * branch expects. If the dialog has been collected, get() returns null and the update is
     * skipped.
     */
    constructor(dialog: AppAudioListDialog) : this(WeakReference(dialog), SOUND_LIST_DIALOG)

    /**
     * Each branch casts target to the type its kind implies, so target and kind must be paired
     * correctly. DOWNLOAD_TASK_MANAGER and any unlisted kind fall through to the adapter's
     * default.
     */
    override fun onStart(bean: DownloadTaskBean) {
        when (kind) {
            SOUND_DETAIL -> (target as AlbumDetailActivity).onDownloadUpdated(bean)

            SOUND_LIST_DIALOG -> (target as WeakReference<AppAudioListDialog>).get()
                ?.let { AppAudioListDialog.onDownloadTaskUpdated(it, bean) }

            AUDIO_VIEWMODEL -> (target as AudioViewModel).onDownloadTaskChanged(bean)

            // For start, progress, pause and error, the tab only repositions the task's row;
            // completion and removal rebuild the whole list instead.
            DOWNLOAD_TAB -> {
                val fragment = target as DownloadTabFragment
                fragment.updateTaskPosition(bean)
            }

            AUDIO_LIST_DIALOG -> AudioListDialog.onDownloadTaskUpdate(target as AudioListDialog, bean)

            SOUND_DOWNLOAD_DIALOG -> {
                // No-op.
            }

            else -> super.onStart(bean)
        }
    }

    /**
     * A waiting task is forwarded only to the view model; every other kind gets the adapter's
     * default.
     */
    override fun onWait(bean: DownloadTaskBean) {
        when (kind) {
            AUDIO_VIEWMODEL -> (target as AudioViewModel).onDownloadTaskChanged(bean)
            else -> super.onWait(bean)
        }
    }

    /**
     * Routing here matches onStart case for case.
     */
    override fun onDownloading(bean: DownloadTaskBean) {
        when (kind) {
            SOUND_DETAIL -> (target as AlbumDetailActivity).onDownloadUpdated(bean)

            SOUND_LIST_DIALOG -> (target as WeakReference<AppAudioListDialog>).get()
                ?.let { AppAudioListDialog.onDownloadTaskUpdated(it, bean) }

            AUDIO_VIEWMODEL -> (target as AudioViewModel).onDownloadTaskChanged(bean)

            DOWNLOAD_TAB -> {
                val fragment = target as DownloadTabFragment
                fragment.updateTaskPosition(bean)
            }

            AUDIO_LIST_DIALOG -> AudioListDialog.onDownloadTaskUpdate(target as AudioListDialog, bean)

            SOUND_DOWNLOAD_DIALOG -> {
                // No-op.
            }

            else -> super.onDownloading(bean)
        }
    }

    /**
     * Same routing as onDownloading, plus warning logs for the detail activity and the sound
     * download dialog.
     */
    override fun onPause(bean: DownloadTaskBean) {
        when (kind) {
            SOUND_DETAIL -> {
                val activity = target as AlbumDetailActivity
                AppLogUtils.logWarning(activity.logTag, "[onDownloading]", false)
                activity.onDownloadUpdated(bean)
            }

            SOUND_LIST_DIALOG -> (target as WeakReference<AppAudioListDialog>).get()
                ?.let { AppAudioListDialog.onDownloadTaskUpdated(it, bean) }

            AUDIO_VIEWMODEL -> (target as AudioViewModel).onDownloadTaskChanged(bean)

            DOWNLOAD_TAB -> {
                val fragment = target as DownloadTabFragment
                fragment.updateTaskPosition(bean)
            }

            AUDIO_LIST_DIALOG -> AudioListDialog.onDownloadTaskUpdate(target as AudioListDialog, bean)

            SOUND_DOWNLOAD_DIALOG -> AppLogUtils.logWarning("SoundDownloadDialog", "[onDownloading]", false)

            else -> super.onPause(bean)
        }
    }

    override fun onComplete(bean: DownloadTaskBean) {
        when (kind) {
            SOUND_DETAIL -> (target as AlbumDetailActivity).onDownloadUpdated(bean)

            SOUND_LIST_DIALOG -> (target as WeakReference<AppAudioListDialog>).get()
                ?.let { AppAudioListDialog.onDownloadTaskUpdated(it, bean) }

            AUDIO_VIEWMODEL -> (target as AudioViewModel).onDownloadTaskChanged(bean)

            // A finished task reloads the whole list rather than updating one row.
            DOWNLOAD_TAB -> {
                val fragment = target as DownloadTabFragment
                fragment.refreshList()
            }

            AUDIO_LIST_DIALOG -> AudioListDialog.onDownloadTaskUpdate(target as AudioListDialog, bean)

            SOUND_DOWNLOAD_DIALOG -> {
                // No-op.
            }

            else -> super.onComplete(bean)
        }
    }

    /**
     * Removal is the only event the sound download dialog acts on; it has no case here, so it
     * lands in the else branch.
     */
    override fun onRemove(bean: DownloadTaskBean) {
        when (kind) {
            // The manager drops the running task on removal and also on error.
            DOWNLOAD_TASK_MANAGER -> {
                val taskManager = target as DownloadTaskManager
                taskManager.removeRunningTask(bean)
            }

            SOUND_DETAIL -> {
                val activity = target as AlbumDetailActivity
                AppLogUtils.logWarning(activity.logTag, "[onDownloadSuccess]", false)
                activity.onDownloadUpdated(bean)
            }

            SOUND_LIST_DIALOG -> (target as WeakReference<AppAudioListDialog>).get()
                ?.let { AppAudioListDialog.onDownloadTaskUpdated(it, bean) }

            AUDIO_VIEWMODEL -> (target as AudioViewModel).onDownloadTaskChanged(bean)

            DOWNLOAD_TAB -> {
                // Collapse the expanded item that owns this task before refreshing.
                val fragment = target as DownloadTabFragment
                // Every adapter row is assumed to be a DownloadWrapItem; a null adapter or data
                // list skips the collapse step and goes straight to the refresh.
                val items = fragment.adapter?.data?.map { it as DownloadWrapItem }
                items?.forEach { item ->
                    if (!item.expanded) return@forEach
                    // Rows that are already collapsed are passed over; only the expanded row whose
                    // task id matches the removed task is collapsed.
                    if (item.jalvaRelBean?.taskBean?.taskId == bean.taskId) {
                        item.expanded = false
                    }
                }
                fragment.refreshList()
            }

            AUDIO_LIST_DIALOG -> AudioListDialog.onDownloadTaskUpdate(target as AudioListDialog, bean)

            else -> {
                // Any kind not matched above, including SOUND_DOWNLOAD_DIALOG (6), treats target
                // as a SoundDownloadDialog.
                AppLogUtils.logWarning("SoundDownloadDialog", "[onDownloadSuccess]", false)
                val dialog = target as SoundDownloadDialog
                // Copies the engine's final status onto the first downloading row with the same
                // task id, so the list reflects it before the counts are taken.
                dialog.soundAdapter?.getDownloadingItems()
                    ?.firstOrNull { (it as WrapSubject).taskId == bean.taskId }
                    ?.let { item ->
                        (item as WrapSubject).downloadStatus = bean.status
                    }

                // Total is downloaded plus downloading. If the adapter or either list is null,
                // nothing further happens.
                val finishedSize = dialog.soundAdapter?.getDownloadedItems()?.size
                val totalSize = finishedSize?.let { finished ->
                    dialog.soundAdapter?.getDownloadingItems()?.let { it.size + finished }
                }
                if (finishedSize == null || totalSize == null) return

                // For example, 3 downloaded and 2 downloading give 3 < 5, so a progress text is
                // built from 3 and 5. With 0 downloading, finished equals total and the completion
                // branch runs.
                if (finishedSize < totalSize) {
                    val nextAction = DownloadProgressAction(dialog, DOWNLOAD_NEXT)
                    val text = dialog.getString(
                        R.string.album_detail_downloading_progress, finishedSize, totalSize
                    )
                    // In ad mode the snackbar is ignored and progress goes to the ad dialog, but
                    // only while that dialog is showing; otherwise nothing is updated.
                    val snackbar = if (!dialog.adMode) dialog.snackbar else null
                    // Only a snackbar that is already queued is updated in place. Its icon is
                    // cleared, the count text is replaced, and its button is wired to stop through
                    // a next-step progress action.
                    if (snackbar?.isSnackbarQueued() == true) {
                        snackbar.setDownloadingIcon(null)
                        snackbar.setDownloadingCountText(text)
                        snackbar.setStopButton(
                            dialog.getString(R.string.album_detail_action_stop),
                            ActionClickListener(DOWNLOAD_STOP, nextAction, dialog)
                        )
                    } else if (dialog.adMode && dialog.adDialog?.isDialogShowing() == true) {
                        // The ad dialog gets the same progress text with its icon cleared.
                        dialog.adDialog?.apply {
                            setIcon(null)
                            setMessage(text)
                        }
                    }
                } else {
                    // On completion, a queued snackbar is reused; otherwise a new one is built and
                    // shown. Both paths use the same downloaded text and a view button, but with
                    // different action codes.
                    if (!dialog.adMode) {
                        val bar = dialog.snackbar
                        if (bar != null && bar.isSnackbarQueued()) {
                            // The underlying Snackbar is reached through bar.target; setDuration
                            // takes milliseconds, so it stays for five seconds.
                            bar.setDownloadingIcon(PlayerR.drawable.ic_player_download_suc_dark)
                            (bar.target as Snackbar?)?.setDuration(5000)
                            bar.setDownloadingCountText(
                                dialog.getString(R.string.album_detail_download_downloaded)
                            )
                            bar.setStopButton(
                                dialog.getString(R.string.album_detail_action_view),
                                DialogClickListener(dialog, DOWNLOAD_VIEW)
                            )
                        } else {
                            // This requires dialog.binding to be set, since the snackbar is
                            // attached to its root view. The value returned by show() is what is
                            // stored back into dialog.snackbar.
                            dialog.snackbar = DownloadingSnackbar(dialog.binding!!.root)
                                .apply {
                                    countText = dialog.getString(
                                        R.string.album_detail_download_downloaded
                                    )
                                    anchorId = PlayerR.drawable.ic_player_download_suc_dark
                                    duration = 5000
                                    setStopButton(
                                        dialog.getString(R.string.album_detail_action_view),
                                        DialogClickListener(dialog, DOWNLOAD_VIEW2)
                                    )
                                }
                                .show()
                        }
                    } else if (dialog.adDialog?.isDialogShowing() == true) {
                        // In ad mode the dialog shows the red success icon and the downloaded
                        // text, and its confirm button is disabled.
                        dialog.adDialog?.apply {
                            setIcon(PlayerR.drawable.ic_player_download_suc_red)
                            setMessage(dialog.getString(R.string.album_detail_download_downloaded))
                            binding?.confirmButton?.isEnabled = false
                        }
                    }

                    // Once everything is downloaded, every downloaded row's status is reset to
                    // INIT. This happens whether or not a snackbar or ad dialog was updated.
                    dialog.soundAdapter?.getDownloadedItems()?.forEach {
                        (it as WrapSubject).downloadStatus = DownloadState.INIT
                    }
                }
            }
        }
    }

    /**
     * Routing matches onDownloading, except that the task manager also drops the task. Unlisted
     * kinds do nothing here and never reach the adapter's default.
     */
    override fun onError(bean: DownloadTaskBean, e: DownloadException?) {
        when (kind) {
            DOWNLOAD_TASK_MANAGER -> {
                val taskManager = target as DownloadTaskManager
                taskManager.removeRunningTask(bean)
            }

            SOUND_DETAIL -> (target as AlbumDetailActivity).onDownloadUpdated(bean)

            SOUND_LIST_DIALOG -> (target as WeakReference<AppAudioListDialog>).get()
                ?.let { AppAudioListDialog.onDownloadTaskUpdated(it, bean) }

            AUDIO_VIEWMODEL -> (target as AudioViewModel).onDownloadTaskChanged(bean)

            DOWNLOAD_TAB -> {
                val fragment = target as DownloadTabFragment
                fragment.updateTaskPosition(bean)
            }

            AUDIO_LIST_DIALOG -> AudioListDialog.onDownloadTaskUpdate(target as AudioListDialog, bean)

            SOUND_DOWNLOAD_DIALOG -> {
                // Errors are not shown in this dialog.
            }

            else -> {
                // No-op.
            }
        }
    }

    /**
     * These are the kind codes 0 to 6, each tied to the target type the callbacks cast to.
     */
    companion object {
        private const val DOWNLOAD_TASK_MANAGER = 0
        private const val SOUND_DETAIL = 1
        private const val SOUND_LIST_DIALOG = 2
        private const val AUDIO_VIEWMODEL = 3
        private const val DOWNLOAD_TAB = 4
        private const val AUDIO_LIST_DIALOG = 5
        private const val SOUND_DOWNLOAD_DIALOG = 6

        /**
         * These are action codes passed to the progress action and click listeners. They are a
         * separate set from the kind codes, even where values overlap, such as 3.
         */
        private const val DOWNLOAD_NEXT = 3
        private const val DOWNLOAD_VIEW = 6
        private const val DOWNLOAD_VIEW2 = 7
        private const val DOWNLOAD_STOP = 5
    }
}
