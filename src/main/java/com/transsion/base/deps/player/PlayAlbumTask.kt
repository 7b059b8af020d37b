/*
 * Starts an album from its first page. It first resets the shared paging, playlist and
 * current-subject state on BasicAudioPlaybackManager. It then loads page 1 of ten items on the IO
 * dispatcher, caches the result in AudioDataPool, fills the playlist sorted by episode, and plays
 * the first entry. Because the reset comes before the fetch, a null or empty response still leaves
 * an empty playlist, currentIndex -1 and no current subject.
 */
package com.transsion.base.deps.player

import com.transsion.base.deps.player.data.AudioDataPool
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 获取专辑播放列表，只获取第1页。
 */
internal class PlayAlbumTask(
    private val albumId: String?
) {
    suspend operator fun invoke() {
        val albumId = albumId ?: ""
        // A null id becomes empty, and the task returns before any shared state is touched.
        if (albumId == "") return

        BasicAudioPlaybackManager.run {
            loadByPage = true

            currentAlbumId = albumId

            // reset
            currentEp = 1
            minEp = Int.MAX_VALUE
            maxEp = Int.MIN_VALUE
            hasMore = true

            currentPage = 1
            forwardPage = 1

            playList.clear()
            currentIndex = -1
            currentSubject = null
        }

        val albumResp = withContext(Dispatchers.IO) {
            BasicAudioPlaybackManager.dataProvider?.getAlbumPlayListByPage(albumId, page = 1, pageSize = 10)
        }
        if (albumResp != null) {
            if (albumResp.soundList.isNotEmpty()) {
                AudioDataPool.addAlbum(albumId, albumResp)

                // A missing hasMore flag is treated as meaning more pages are available.
                BasicAudioPlaybackManager.hasMore = albumResp.pager.hasMore ?: true
                // Duplicates by subjectId are dropped, keeping the first occurrence. Entries
                // without an ep go to the end.
                val sorted = albumResp.soundList.distinctBy { it.subjectId }.sortedBy { it.belongToAlbum?.ep ?: Int.MAX_VALUE }
                BasicAudioPlaybackManager.playList.addAll(sorted)
                BasicAudioPlaybackManager.updateEpRange(sorted)

                // 播放第一首
                val first = sorted.first()
                val ep = first.belongToAlbum?.ep ?: BasicAudioPlaybackManager.currentEp
                BasicAudioPlaybackManager.currentEp = ep
                BasicAudioPlaybackManager.updateCurrentIndex(first)

                // 确保 Listener 已注册
                if (!BasicAudioPlaybackManager.reloadPending) {
                    GlobalAudioPlayer.setPlayerListener(BasicAudioPlaybackManager.sessionHelper)
                    BasicAudioPlaybackManager.reloadPending = true
                }
                BasicAudioPlaybackManager.playSubject(first)

            }
        }
    }
}
