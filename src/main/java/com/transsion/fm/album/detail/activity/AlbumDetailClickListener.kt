/*
 * Handles clicks on the album detail screen, choosing the action by the kind given at
 * construction: 0 to 7, and any other value opens the more menu. Each branch reads or changes
 * AlbumDetailActivity state, such as the sort flag, row play states or album detail. It then calls
 * the view model, FavoriteManager, a dialog or the player, and most branches also report an event.
 * Kinds 2 and 3 pass results back through AlbumDetailCallback instances with their own kind
 * numbers. Selections in the menu dialogs go to AlbumDetailDialogCallback, AlbumDetailFunction or
 * AlbumDetailActions.
 */
package com.transsion.fm.album.detail.activity

import app.ugc.AlbumViewState
import com.transsion.base.ServiceLocator
import android.os.Bundle
import android.view.View
import com.transsion.base.deps.favorite.FavoriteManager
import com.transsion.base.deps.favorite.FavoriteResourceType
import com.transsion.base.deps.player.GlobalAudioPlayer
import com.transsion.base.deps.utils.PlayNavigator
import com.transsion.base.deps.utils.ReportModuleType
import com.transsion.base.widgets.dialog.BottomMenuDialog
import com.transsion.fm.album.detail.R
import com.transsion.fm.album.detail.constrant.DetailConstants.PlayState
import com.transsion.fm.album.detail.dialog.SoundDownloadDialog
import album.detail.binding.ActivityAlbumDetailBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class AlbumDetailClickListener(val activity: AlbumDetailActivity, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                // Toggling isFirstLoad flips the order. The adapter gets the new ascendingOrder
                // and the total sound count (0 without album detail) before the list is requested
                // again with that order.
                activity.isFirstLoad = !activity.isFirstLoad
                val isFirstLoad = activity.isFirstLoad
                activity.soundAdapter?.let {
                    val pubColFirst = activity.albumDetail?.soundNum ?: 0
                    it.ascendingOrder = isFirstLoad
                    it.totalCount = pubColFirst
                }
                activity.viewModel.getAlbumPlayList(
                    activity.albumId,
                    false,
                    activity.isFirstLoad
                )
            }

            // Expands the app bar with animation and scrolls back to the first row. The cast
            // requires binding to be an ActivityAlbumDetailBinding.
            1 -> {
                (activity.binding as ActivityAlbumDetailBinding).appBarLayout.setExpanded(true, true)
                (activity.binding as ActivityAlbumDetailBinding).recyclerView.smoothScrollToPosition(0)
            }

            2 -> {
                // Nothing happens until album detail has loaded. A missing favInfo counts as not
                // favourited, so the click favourites the album.
                val entity = activity.albumDetail ?: return
                val isFavorite = entity.favInfo?.hasFavorite == true

                if (isFavorite) {
                    // Each click creates a new IO scope, and the result returns to
                    // AlbumDetailCallback kind 9 here or kind 10 below. The event is reported no
                    // matter how the request ends.
                    FavoriteManager.cancelFavorite(
                        CoroutineScope(Dispatchers.IO),
                        activity.albumDetail?.albumId ?: "",
                        FavoriteResourceType.ALBUM, AlbumDetailCallback(activity, 9)
                    )
                    activity.reportEvent(ReportModuleType.UN_FAVORITE.value)
                } else {
                    FavoriteManager.favorite(
                        CoroutineScope(Dispatchers.IO),
                        activity.albumDetail?.albumId ?: "",
                        FavoriteResourceType.ALBUM, AlbumDetailCallback(activity, 10)
                    )
                    activity.reportEvent(ReportModuleType.FAVORITE.value)
                }
            }

            3 -> {
                val albumId = activity.albumId
                val maxCount = activity.albumDetail?.soundNum ?: 0
                // The download dialog always starts at position 0 and uses the album's sound count
                // as its count, or 0 if detail is missing.
                val pos = 0
                val ops = activity.operation

                val args = Bundle()
                args.putString("arg_id", albumId)
                args.putInt("arg_count", maxCount)
                args.putInt("arg_position", pos)
                args.putString("arg_ops", ops)

                val dialog =
                    SoundDownloadDialog()
                dialog.arguments = args
                // When the dialog stops, it calls back into the activity through
                // AlbumDetailCallback kind 0.
                dialog.stopCallback = AlbumDetailCallback(activity, 0)
                dialog.showSafely(activity, "/home/album_detail")
                activity.reportEvent(ReportModuleType.DOWNLOAD.value)
            }

            4 -> {

                // The play-all button acts on the view model's screen-level playState. INITIAL
                // starts row 0, PAUSED resumes the row found playing, and PLAYING pauses.
                when (activity.viewModel.playState) {
                    PlayState.INITIAL -> {
                        // With an empty list no row is marked, and playSubject receives null.
                        activity.soundAdapter?.data?.getOrNull(0)?.let {
                            it.playState = PlayState.PLAYING
                        }
                        activity.soundAdapter?.notifyItemChanged(
                            0, "status"
                        )
                        PlayNavigator.playSubject(
                            activity.soundAdapter?.data?.getOrNull(0), true, activity.pageKind,
                            activity.referrer, sceneParams = activity.buildSceneParams(activity.albumId ?: "")
                        )
                        activity.reportEvent(ReportModuleType.PLAY_ALL.value)
                    }

                    PlayState.PAUSED -> {
                        // findPlayingIndex is read before resetPlayingStates runs, and -1 stands
                        // for no row. For example, with 5 rows and index 3, row 3 is played again;
                        // with null or 7, the view model's goAlbumHistorySoundDetail is used
                        // instead.
                        val position = activity.findPlayingIndex() ?: -1
                        activity.resetPlayingStates()
                        val size = activity.soundAdapter?.data?.size ?: 0
                        if (position > -1 && position < size) {
                            activity.soundAdapter?.data?.getOrNull(position)?.let {
                                it.playState = PlayState.PLAYING
                            }
                            activity.soundAdapter?.notifyItemChanged(
                                position, "status"
                            )
                            PlayNavigator.playSubject(
                                activity.soundAdapter?.data?.getOrNull(position), true, activity.pageKind,
                                activity.referrer, sceneParams = activity.buildSceneParams(activity.albumId ?: "")
                            )
                        } else {
                            activity.viewModel.goAlbumHistorySoundDetail(activity.albumId,
                                activity.pageKind, activity.operation,activity.buildSceneParams(activity.albumId ?: ""))
                        }
                        activity.reportEvent(ReportModuleType.RESUME.value)
                    }

                    PlayState.PLAYING -> {
                        // Row states are reset before the player is paused, so no row remains
                        // marked as playing.
                        activity.resetPlayingStates()
                        GlobalAudioPlayer.pausePlayback()

                        activity.reportEvent(ReportModuleType.PAUSE_ALL.value)
                    }
                }
            }

            5 -> {
                (activity.binding as ActivityAlbumDetailBinding).stateLayout.flAlbumDetailEmptyView.removeAllViews()
                activity.loadAlbum()
            }

            6 -> {
                (activity.binding as ActivityAlbumDetailBinding).stateLayout.flAlbumDetailEmptyView.removeAllViews()
                activity.loadAlbum()
            }

            7 -> {
                // Nothing opens if the AlbumViewState service is not found, but the event is still
                // reported. The cover url may be null.
                ServiceLocator.get(AlbumViewState::class.java)?.openVoiceUpload(
                    activity.albumId,
                    activity.albumDetail?.cover?.url
                )

                activity.reportEvent("upload_episode")
            }

            else -> {
                // The menu event is reported before the owner check, so it is sent even when a
                // blank albumId returns early.
                activity.reportEvent("menu")

                if (activity.isOwner) {
                    val albumId = activity.albumId
                    if (albumId.isNullOrBlank()) return
                    val dialog = BottomMenuDialog()
                    // The owner's menu items come from lazyLoader, and its last item is passed
                    // separately. That list must not be empty, or last() throws.
                    dialog.setMenuData(
                        activity.lazyLoader.value,
                        AlbumDetailDialogCallback(activity, albumId, dialog),
                        activity.lazyLoader.value.last(),
                        { AlbumDetailActions(activity, 1).invoke() }
                    )
                    dialog.show(
                        activity.supportFragmentManager,
                        "UGCDeleteCollectionDialog"
                    )
                    activity.trackDialogEvent("/me/sound_upload")
                } else {
                    // Non-owners get a single feedback entry, handled by AlbumDetailFunction kind
                    // 1, whose else branch opens feedback.
                    val menus =
                        listOf(activity.getString(R.string.album_detail_feedback))
                    val dialog = BottomMenuDialog()
                    dialog.setMenuData(
                        menus, AlbumDetailFunction(activity, 1),
                        null, { AlbumDetailActions(activity, 3).invoke() }
                    )
                    dialog.show(
                        activity.supportFragmentManager,
                        "AlbumDetailMoreMenu"
                    )
                    activity.trackDialogEvent("home/content_feedback")
                }
            }
        }
    }

}
