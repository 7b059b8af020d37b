/*
 * Serves as a two-argument callback for album detail rows, with behaviour chosen by kind. Kind 0
 * takes a WrapSubject and an Int position. Owners get a menu built from lazyPlayer for that row's
 * subject. Other users toggle playback of the row, which updates its playState, refreshes it with
 * the "status" payload and tracks the action. Any other kind opens feedback for the album and adds
 * the current audio's subjectId only when the player's current item belongs to this album.
 */
package com.transsion.fm.album.detail.activity

import com.transsion.base.deps.player.GlobalAudioPlayer
import com.transsion.base.deps.utils.PlayNavigator
import com.transsion.base.deps.utils.ReportModuleType
import com.transsion.base.widgets.dialog.BottomMenuDialog
import com.transsion.fm.album.detail.bean.WrapSubject
import com.transsion.fm.album.detail.constrant.DetailConstants.PlayState
import app.support.AppLogUtils

/**
 * @className: AlbumDetailFunction
 */
class AlbumDetailFunction(val activity: AlbumDetailActivity, val kind: Int) : Function2<Any?, Any?,Unit> {
    /** The play button of a sound row (kind 0): plays or pauses the row at [position]. */
    fun onViewItemClickAction(item: WrapSubject, position: Int, isPlaying: Boolean, fromMenu: Boolean) =
        invoke(item, position)

    override fun invoke(p1: Any?, p2: Any?) {
            when (kind) {
                0 -> {
                    // Both arguments are hard-cast, so kind 0 must receive a WrapSubject and an
                    // Int. The passed subject is then dropped, and the row is looked up again by
                    // position.
                    val (_, holder) = (p1 as WrapSubject) to p2 as Int

                    if (activity.isOwner) {
                        val subject =
                            activity.soundAdapter?.data?.getOrNull(holder) as? WrapSubject
                        val subjectId = subject?.subjectId
                        // The menu opens only for a row with a non-blank subjectId. The last item
                        // of lazyPlayer is also passed, so that list must not be empty.
                        if (!subjectId.isNullOrBlank()) {
                            val dialog = BottomMenuDialog()
                            dialog.setMenuData(
                                activity.lazyPlayer.value,
                                AlbumDetailDialogCallback(activity, dialog, subjectId),
                                activity.lazyPlayer.value.last(),
                                { AlbumDetailActions(activity, 5).invoke() }
                            )
                            dialog.show(
                                activity.supportFragmentManager,
                                "UGCDeleteSoundDialog"
                            )
                        }
                        // This is tracked even when no dialog opened. An out-of-range position
                        // is tracked with a null subject.
                        activity.trackAlbumEvent(
                            "menu",
                            activity.soundAdapter?.data?.getOrNull(holder) as WrapSubject?,
                            null,
                            holder
                        )
                    } else {
                        val subject =
                            activity.soundAdapter?.data?.getOrNull(holder) as? WrapSubject
                        // An out-of-range position finds no subject, so nothing happens here, not
                        // even tracking.
                        subject?.let {
                            val log = "[playOrPause] playState : ${
                                it.playState
                            } position : $holder"
                            AppLogUtils.logError(activity.logTag, log, false)
                            // A null playState is treated as INITIAL, so an untouched row starts
                            // playing.
                            when (it.playState ?: PlayState.INITIAL) {
                                PlayState.PLAYING -> {
                                    // Only this row becomes PAUSED, and the other rows are left
                                    // unchanged.
                                    GlobalAudioPlayer.pausePlayback()
                                    it.playState = PlayState.PAUSED
                                    activity.soundAdapter?.notifyItemChanged(
                                        holder, "status"
                                    )
                                    activity.trackAlbumEvent(
                                        ReportModuleType.PAUSE.value, it, null, holder
                                    )
                                }

                                PlayState.INITIAL, PlayState.PAUSED -> {
                                    val currentPosition = activity.findPlayingIndex()
                                    // The player is paused only when no row or a different row is
                                    // the playing one. For example, resuming row 4 while
                                    // findPlayingIndex returns 4 skips the pause and goes straight
                                    // to resetting and playSubject.
                                    if (currentPosition == null || currentPosition != holder) {
                                        if (GlobalAudioPlayer.isPlaying()) {
                                            GlobalAudioPlayer.pausePlayback()
                                        }
                                    }
                                    // All row states are reset first, and only then is this row
                                    // marked PLAYING.
                                    activity.resetPlayingStates()
                                    it.playState = PlayState.PLAYING
                                    activity.soundAdapter?.notifyItemChanged(
                                        holder, "status"
                                    )

                                    PlayNavigator.playSubject(
                                        activity.soundAdapter?.data?.getOrNull(holder), true, activity.pageKind,
                                        activity.referrer, sceneParams = activity.buildSceneParams(activity.albumId ?: "")
                                    )
                                    activity.trackAlbumEvent(
                                        ReportModuleType.PLAY.value, it, null, holder
                                    )
                                }
                            }
                        }
                    }
                }

                else -> {
                    val currentAudio = GlobalAudioPlayer.currentItem
                    // The albumId values are compared, so a current item from another album, or no
                    // item at all, sends a null subjectId.
                    val subjectId = if (currentAudio?.albumId == activity.albumId)
                        currentAudio?.subjectId else null

                    // Feedback opens only when lazyDownloadCallback holds a value, but the event
                    // below is reported either way.
                    activity.lazyDownloadCallback.value?.openFeedback(activity.albumId, subjectId)

                    activity.reportEvent("feedback", "home/content_feedback")
                }
            }
    }

}
