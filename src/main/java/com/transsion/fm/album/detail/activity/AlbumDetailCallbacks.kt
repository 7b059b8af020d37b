/*
 * Connects callbacks from the album detail screen to AlbumDetailActivity by reading and changing
 * the activity's view model, sound adapter and playback helpers. onEvent does one of two things:
 * it plays the album's source radio as JSON, or it opens a profile through the AlbumViewState
 * service. Each branch reports its own click. e reloads the play list in the current order. g
 * marks a tapped row as playing and then starts playback of that row.
 */
package com.transsion.fm.album.detail.activity

import app.analytics4.AnalyticsReporter
import app.ui.loadmore.TripleStringCallback
import com.blankj.utilcode.util.GsonUtils
import com.transsion.base.ServiceLocator
import com.transsion.base.deps.player.GlobalAudioPlayer
import com.transsion.base.deps.utils.PlayNavigator
import com.transsion.base.deps.utils.ReportModuleType
import com.transsion.fm.album.detail.constrant.DetailConstants.PlayState
import ads.util.MediaUtil
import m8.QuickAdapter
import o8.ItemClickCallback
import o8.LoadMoreCallback
import app.ugc.AlbumViewState
import android.view.View

/**
 * @className: AlbumDetailCallbacks
 */
class AlbumDetailCallbacks(val activity: AlbumDetailActivity) : TripleStringCallback, LoadMoreCallback, ItemClickCallback {
    override fun onEvent(first: String?, second: String?, third: String?) {
        // The branch depends only on whether the album detail has a sourceRadio. In the uploader
        // branch the three strings are passed through unchanged.
        if (activity.viewModel.detailLiveData.value?.sourceRadio != null) {
            activity.viewModel.detailLiveData.value?.sourceRadio?.let {
                val sourceRadio = GsonUtils.toJson(it)
                sourceRadio?.let { res ->
                    activity.lazyPlayerCallback.value?.let {
                        // Playback is skipped when lazyPlayerCallback holds no value, but the
                        // station click below is still reported. A missing ops is sent as an empty
                        // string.
                        MediaUtil.playWithDefaultScene(
                            it,
                            res, activity.viewModel.detailLiveData.value?.ops ?: "", "radio_detail"
                        )
                    }

                    AnalyticsReporter.reportClick(
                        "/home/album_detail", mapOf(
                            "module_name" to "album_details_station", "albumId" to activity.albumId,
                            "ops" to activity.operation
                        )
                    )
                }
            }
        } else {
            ServiceLocator.get<AlbumViewState>(AlbumViewState::class.java)?.openProfile(
                first,
                second,
                third
            )

            AnalyticsReporter.reportClick(
                "/home/album_detail", mapOf(
                    "module_name" to "album_details_uploader", "albumId" to activity.albumId,
                    "ops" to activity.operation
                )
            )
        }
    }

    override fun e() {
        // This passes true where the sort toggle in AlbumDetailClickListener passes false. It
        // reuses the order kept in isFirstLoad.
        activity.viewModel.getAlbumPlayList(activity.albumId, true, activity.isFirstLoad)
    }

    override fun g(adapter: QuickAdapter<*, *>, view: View, position: Int) {
        val currentPosition = activity.findPlayingIndex()
        // Row state is only reset when the tapped row is not already the playing one. For example,
        // tapping row 2 while row 2 plays skips this block but still calls playSubject below.
        if (currentPosition == null || currentPosition != position) {
            // The player is paused before switching so that two items are not playing at once.
            if (GlobalAudioPlayer.isPlaying()) {
                GlobalAudioPlayer.pausePlayback()
            }
            activity.resetPlayingStates()
            activity.soundAdapter?.data?.getOrNull(position)?.let {
                it.playState = PlayState.PLAYING
            }
            activity.soundAdapter?.notifyItemChanged(
                position,
                "status"
            )
        }
        // getOrNull keeps an out-of-range position from throwing. In that case audio is null and
        // is still passed to playSubject and the tracker.
        val audio = activity.soundAdapter?.data?.getOrNull(position)
        audio?.ops = activity.operation

        PlayNavigator.playSubject(
            audio,
            true,
            activity.pageKind,
            activity.referrer,

            sceneParams = activity.buildSceneParams(activity.albumId ?: "")
        )

        activity.trackAlbumEvent(
            ReportModuleType.ITEM.value,
            audio,
            null,
            position
        )
    }

}
