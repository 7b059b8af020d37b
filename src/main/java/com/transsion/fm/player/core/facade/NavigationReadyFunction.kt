/*
 * Handles a ready recommendation by copying the recommended subject into the current page's
 * extended playlist, before the rest for PREV and after it for NEXT, and then stepping the
 * controller in that direction. The merged list is written to the page and passed to
 * onPlaylistChanged, so both hold the same order. The UI coordinator's current subject changes
 * only when the step actually moved.
 */
package com.transsion.fm.player.core.facade

import com.transsion.base.deps.player.data.PlayerSubject
import com.transsion.fm.player.core.AudioPlayerRecommendManager
import com.transsion.fm.player.core.handler.PlayerContextBundle
import com.transsion.subtitle_download.task.TaskHelper
import app.support.AppLogUtils

class NavigationReadyFunction(
    private val receiver: PlayerContextBundle
) : (AudioPlayerRecommendManager.NavigationDirection, PlayerSubject) -> Unit {

    override fun invoke(direction: AudioPlayerRecommendManager.NavigationDirection, subject: PlayerSubject) {
        AppLogUtils.logError("NavigationRecommendHandler", "handleReady: direction=$direction, subjectId=${subject.subjectId}", false)
        val playbackController = receiver.playbackContext.playbackController
        // Add the recommended subject before or after the current page's playlist
        val currentPage = playbackController.pageManager.getCurrentPage()
        val extendedPlaylist = currentPage?.extendedPlaylist
        if (currentPage != null && extendedPlaylist != null) {
            AppLogUtils.logError("AudioPlaybackController", "addRecommendToPlaylist: direction=$direction, subjectId=${subject.subjectId}", false)
            when (direction) {
                AudioPlayerRecommendManager.NavigationDirection.PREV -> {
                    // The containsSubject check stops a repeated recommendation from being
                    // inserted twice, but the list is still merged again.
                    if (!extendedPlaylist.containsSubject(subject.subjectId)) {
                        // Inserting at index 0 leaves prevSubjects in the reverse of arrival
                        // order.
                        extendedPlaylist.prevSubjects.add(0, TaskHelper.copyPlayerSubject(subject))
                    }
                }
                AudioPlayerRecommendManager.NavigationDirection.NEXT -> {
                    if (!extendedPlaylist.containsSubject(subject.subjectId)) {
                        extendedPlaylist.nextSubjects.add(TaskHelper.copyPlayerSubject(subject))
                    }
                }
            }
            val mergedList = extendedPlaylist.mergeSubjects()
            currentPage.subjectList = mergedList
            playbackController.onPlaylistChanged?.invoke(mergedList)
        }
        // The step runs even without a current page or extended playlist, in which case nothing
        // was added first.
        val moved = when (direction) {
            AudioPlayerRecommendManager.NavigationDirection.PREV -> playbackController.playPrevious()
            AudioPlayerRecommendManager.NavigationDirection.NEXT -> playbackController.playNext()
        }
        if (moved) {
            playbackController.currentSubject?.let { receiver.playbackContext.uiCoordinator.setCurrentSubject(it) }
        }
    }
}
