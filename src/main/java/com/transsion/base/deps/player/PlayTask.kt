/*
 * Plays a single subject given as JSON, as an id, or both. It resumes the player when that subject
 * is already loaded. Otherwise it takes the details from the JSON if they have a playable URL, or
 * from the provider. It then resets paging when the album changes, rebuilds the playlist from
 * AudioDataPool, and plays the subject in non-paged mode.
 */
package com.transsion.base.deps.player

import com.blankj.utilcode.util.GsonUtils
import com.transsion.base.deps.player.data.AudioDataPool
import com.transsion.base.deps.player.data.PlayerSubject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class PlayTask(
    private val subjectJson: String?,
    private val subjectId: String?
) {
    suspend operator fun invoke() {
        // json-》mapper
        val mapper = if (!subjectJson.isNullOrBlank()) {
            // Malformed JSON gives a null mapper instead of an exception, so the id alone can
            // still drive playback.
            try {
                GsonUtils.fromJson(subjectJson, PlayerSubject::class.java)
            } catch (e: Exception) {
                null
            }
        } else {
            null
        }

        // subjectId
        var subId: String? = subjectId ?: ""
        // An explicit subjectId takes priority. The id from the JSON is used only when subjectId
        // is null or empty.
        if (subId == "") {
            subId = mapper?.subjectId
        }
        if (subId == null || subId == "") return

        // 如果当前就是同一条，按照原来的逻辑继续
        val current = GlobalAudioPlayer.currentItem
        // For the same subject, the task returns if it is already playing and resumes if it has a
        // uri. Without a uri it falls through to a full reload.
        if (current != null && current.subjectId == subId) {
            if (GlobalAudioPlayer.isPlaying()) return
            if (!current.uri.isNullOrEmpty()) {
                GlobalAudioPlayer.play()
                return
            }
        }

        // A null detail ends the task before any shared state changes.
        val detail = withContext(Dispatchers.IO) {
            if (mapper != null && BasicAudioPlaybackManager.hasPlayableUrl(mapper)) {
                AudioDataPool.updateSound(mapper)
                mapper
            } else {
                BasicAudioPlaybackManager.dataProvider?.getSoundInfo(subId ?: "")
            }
        } ?: return

        BasicAudioPlaybackManager.loadByPage = false

        // 是否有专辑
        val albumId = with(detail) {
            belongToAlbum?.albumId ?: ""
        }

        // 是专辑还是单曲
        val albumIdOrSubjectId = if (albumId == "") (detail.subjectId ?: "") else albumId

        // 和上次不同专辑，重置分页
        if (BasicAudioPlaybackManager.currentAlbumId != albumIdOrSubjectId) {
            // A single that has no album uses its own subjectId as the key. For example, switching
            // from an album to such a single resets paging.
            BasicAudioPlaybackManager.currentAlbumId = albumIdOrSubjectId
            BasicAudioPlaybackManager.run { //reset
                currentEp = 1
                minEp = Int.MAX_VALUE
                maxEp = Int.MIN_VALUE
                hasMore = true

                currentPage = 1
                forwardPage = 1
            }
        }

        // 取出当前的 ep
        val ep = with(detail) {
            // Singles and subjects without an ep count as episode 1.
            belongToAlbum?.ep ?: 1
        }
        BasicAudioPlaybackManager.currentEp = ep

        // 处理单曲和专辑的逻辑
        BasicAudioPlaybackManager.playList.clear()
        val sourceList = run {
            val list = if (albumId.isNotEmpty()) {
                AudioDataPool.getAlbum(albumId)?.soundList
            } else {
                AudioDataPool.findSubject(detail.subjectId ?: "")?.let { listOf(it) }
            }
            list ?: emptyList()
        }

        if (sourceList.isNotEmpty()) {
            val sorted = sourceList.distinctBy { it.subjectId }.sortedBy { it.belongToAlbum?.ep ?: Int.MAX_VALUE }
            BasicAudioPlaybackManager.playList.addAll(sorted)
            BasicAudioPlaybackManager.updateEpRange(sorted)
            BasicAudioPlaybackManager.updateCurrentIndex(detail)
        } else {
            // With nothing cached, the list holds only this subject. For an album,
            // loadMoreIfNeeded(true) is launched in the manager's scope without delaying playback.
            BasicAudioPlaybackManager.playList.add(detail)
            BasicAudioPlaybackManager.updateCurrentIndex(detail)
            if (albumId.isNotEmpty()) {
                BasicAudioPlaybackManager.scope.launch {
                    BasicAudioPlaybackManager.loadMoreIfNeeded(true)
                }
            }
        }

        // 确保 Listener 已注册
        if (!BasicAudioPlaybackManager.reloadPending) {
            // The sessionHelper listener is registered only while reloadPending is false, and the
            // flag is then set.
            GlobalAudioPlayer.setPlayerListener(BasicAudioPlaybackManager.sessionHelper)
            BasicAudioPlaybackManager.reloadPending = true
        }

        BasicAudioPlaybackManager.playSubject(detail)
    }
}
