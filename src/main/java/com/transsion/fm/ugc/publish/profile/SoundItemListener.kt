/*
 * Drives the sound list's paging and row taps. Load-more follows the same rules as for the
 * collection list, but against the sound list. A tap on a row with a non-blank sound id stores a
 * single scene for that sound, reports a click to /ugc/profile with album, uploader, ops and
 * position fields, and then starts playback. Playback runs as a single subject with the profile's
 * uploader when the view model's load-more flag is true, otherwise as an album.
 */
package com.transsion.fm.ugc.publish.profile

import android.view.View
import com.transsion.base.common.data.bean.Subject
import com.transsion.base.common.data.bean.Uploader
import com.transsion.base.deps.player.data.SceneCacheData
import com.transsion.base.deps.utils.PlayNavigator
import com.transsion.base.deps.utils.ReportModuleType
import com.transsion.base.deps.utils.addSubjectParams
import com.transsion.fm.player.api.SceneParams
import app.utils.AppUtils2
import m8.QuickAdapter
import o8.ItemClickCallback
import o8.LoadMoreCallback
import tracker.EventTracker

class SoundItemListener(private val fragment: UGCProfileSoundFragment) :
    LoadMoreCallback, ItemClickCallback {

    override fun e() {
        val viewModel = fragment.viewModel ?: return
        val state = viewModel.soundList.value
        if (!state.isLoading) {
            if (!state.hasMore) {
                fragment.adapter.loadMoreModule.loadMoreEnd(false)
                return
            }
            viewModel.getUGCSoundList(true)
        }
    }

    override fun g(adapter: QuickAdapter<*, *>, view: View, position: Int) {
        // Out-of-range positions and rows without a non-blank sound id return before anything is
        // stored or reported.
        val item = fragment.adapter.data.getOrNull(position) ?: return
        val soundId = item.soundId?.takeIf { !it.isBlank() } ?: return
        // The scene carries the row's player subject when present, else an empty list.
        val scenes = arrayListOf(
            SceneCacheData(
                soundId, item.playerSubject?.let { arrayListOf(it) } ?: arrayListOf(), false, "1"
            )
        )
        AppUtils2.ugcList = scenes

        val map = hashMapOf(
            "album_id" to (item.albumId.orEmpty()),
            "module_name" to ReportModuleType.ITEM.value,
            "uploader_id" to (item.playerSubject?.uploader?.uploaderId.orEmpty()),
            "uploader_type" to (
                fragment.viewModel?.let { viewModel ->
                    if (item.playerSubject?.uploader?.uploaderId ==
                        viewModel.userState?.getUserInfo()?.userId
                    ) "me" else "others"
                } ?: "others"
                )
        )
        item.playerSubject?.let {
            // addSubjectParams runs before ops and position are written, so those two keys replace
            // any same-named values it adds.
            it.addSubjectParams(map)
        }
        // The item's own ops wins; the subject's ops is the fallback, then an empty string.
        map["ops"] = item.ops ?: item.playerSubject?.ops.orEmpty()
        map["position"] = position.toString()

        EventTracker.trackClick("/ugc/profile", map)

        // A missing view model takes the album branch too, because null is not equal to true.
        if (fragment.viewModel?.loadMoreEnabled?.value == true) {
            val id = fragment.viewModel?.uploaderId?.value.orEmpty()
            val subject = fragment.viewModel
                ?.profileInfo?.value?.userInfo
            // Nickname and avatar come from the loaded profile and are empty while it hasn't
            // loaded.
            PlayNavigator.playSubject(
                subject = Subject(
                    subjectId = soundId,
                    uploader = Uploader(
                        id,
                        subject?.nickname.orEmpty(),
                        subject?.avatar.orEmpty()
                    )
                ),
                reorderToFront = true,
                sceneParams = SceneParams("scene_ugc", false, true, false, false, false)
            )
        } else {
            // Here the sound id is passed as the first positional argument, with the row's album
            // id or an empty string.
            PlayNavigator.playAlbum(
                soundId,
                item.albumId.orEmpty(),
                null,
                true,
                sceneParams = SceneParams("scene_ugc", false, true, false, false, false)
            )
        }
    }
}
