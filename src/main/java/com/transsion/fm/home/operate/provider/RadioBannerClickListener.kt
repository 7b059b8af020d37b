/*
 * Handles clicks on the radio big card banner for RadioBigCardProvider. Mode 0 toggles playback of
 * the previewed item in place. Any other mode opens the player with every banner item as a
 * playlist. Both modes read operateItem and previewIndex from the owner and report the action
 * through owner.reportEvent.
 */
package com.transsion.fm.home.operate.provider

import android.view.View
import app.utils.AppUtils2
import com.transsion.base.deps.player.GlobalAudioPlayer
import com.transsion.base.deps.player.data.SceneCacheData
import com.transsion.base.deps.utils.PlayNavigator
import com.transsion.base.deps.utils.toPlaylist
import com.transsion.fm.player.api.SceneParams
import com.transsion.player.player.viewmodel.GlobalViewModelHolder
import app.media.MediaUtils

class RadioBannerClickListener(
    val owner: RadioBigCardProvider,
    val mode: Int,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                // Repeated clicks on the same view id within 500 ms are dropped. For example, a
                // click at 1000 ms followed by one at 1400 ms returns early. A click at 1600 ms
                // passes, because the dropped click did not move the reference time, and it then
                // becomes the new reference time.
                val id = v!!.id
                if (MediaUtils.counter != id) {
                    MediaUtils.counter = id
                    MediaUtils.lastTimestamp = System.currentTimeMillis()
                } else if (System.currentTimeMillis() - MediaUtils.lastTimestamp <= 500) {
                    return
                } else {
                    MediaUtils.counter = id
                    MediaUtils.lastTimestamp = System.currentTimeMillis()
                }

                val operateItem = owner.operateItem
                // Uses get rather than getOrNull, so previewIndex must lie within contentItems.
                val content = operateItem?.contentItems?.get(owner.previewIndex)
                val subject = content?.sound
                val currentItem = GlobalAudioPlayer.currentItem
                // The comparison is true when both ids are null, so with no subject and no current
                // item one of the first two branches runs.
                val sameSubject = currentItem?.subjectId == subject?.subjectId

                if (sameSubject && GlobalAudioPlayer.isPlaying()) {
                    GlobalAudioPlayer.pausePlayback()
                    owner.reportEvent(owner.previewIndex, subject, "pause")
                } else if (sameSubject) {
                    GlobalAudioPlayer.play()
                    owner.reportEvent(owner.previewIndex, subject, "play")
                } else if (subject != null) {
                    owner.updatePlayButton(true, false)
                    val playInfo = RadioBigCardProvider.buildPlayInfo(subject)
                    GlobalViewModelHolder.loadingFlag
                    // A missing subjectId or ep falls back to an empty string or 0.
                    AppUtils2.getGlobalViewModel().playItem(
                        playInfo.subjectId ?: "",
                        playInfo.ep ?: 0,
                        playInfo,
                        listOf(playInfo),
                    )
                    // play is called only after the new data source has been set.
                    GlobalAudioPlayer.setDataSource(playInfo, "scene_operate_radio_banner")
                    GlobalAudioPlayer.play()
                    owner.reportEvent(owner.previewIndex, subject, "play")
                }
            }
            // Opens the player with the whole banner list
            else -> {
                val operateItem = owner.operateItem
                val previewContent = operateItem?.contentItems?.getOrNull(owner.previewIndex)
                val previewSubject = previewContent?.sound
                val playlist = ArrayList<SceneCacheData>()
                // Items whose toPlaylist returns null are skipped, so the playlist can be shorter
                // than contentItems and its indexes need not match previewIndex.
                owner.operateItem?.contentItems?.forEach { content ->
                    content.toPlaylist()?.let { playlist.add(it) }
                }
                // The playlist is assigned to AppUtils2 before playSubject is called.
                AppUtils2.operateRadioBannerList = playlist
                PlayNavigator.playSubject(
                    subject = previewSubject,
                    from = "operate",
                    sectionTitle = owner.operateItem?.title,
                    sceneParams = SceneParams("scene_operate_radio_banner", true, true, true, false, true),
                )
                owner.reportEvent(owner.previewIndex, previewSubject, "background")
            }
        }
    }
}
