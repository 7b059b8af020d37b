/*
 * Refreshes one subject's details from the data provider on the IO dispatcher. Only when the
 * result has a playable URL does it cache the result, replace the matching playlist entry and play
 * it.
 */
package com.transsion.base.deps.player

import com.transsion.base.deps.player.data.AudioDataPool
import com.transsion.base.deps.player.data.PlayerSubject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class PlaySubjectTask(
    private val subject: PlayerSubject
) {
    suspend operator fun invoke() {
        val info = withContext(Dispatchers.IO) {
            BasicAudioPlaybackManager.dataProvider?.getSoundInfo(subject.subjectId ?: "")
        }
        if (info != null) {
            if (BasicAudioPlaybackManager.hasPlayableUrl(info)) {
                AudioDataPool.updateSound(info)
                val pListIndex = BasicAudioPlaybackManager.playList.indexOfFirst { it.subjectId == info.subjectId }
                if (pListIndex >= 0) {
                    BasicAudioPlaybackManager.playList[pListIndex] = info
                }
                // If the subject is not in the playlist, pListIndex is -1, and that still matches
                // when currentIndex is -1.
                if (pListIndex == BasicAudioPlaybackManager.currentIndex) {
                    BasicAudioPlaybackManager.currentSubject = info
                }
                BasicAudioPlaybackManager.playSubject(info)
            }
        }
    }
}
