package com.transsion.fm.player.core

import com.transsion.base.deps.player.GlobalAudioPlayer
import com.transsion.base.deps.player.data.PlayerSubject
import com.transsion.fm.player.core.AudioPlayerRecommendManager.NavigationDirection
import com.transsion.subtitle_download.task.TaskHelper
import app.util2.AppHelper
import app.support.AppLogUtils
import player.navigation.NavigationEventHandler

/**
 * Controls audio playback for the audio player.
 * Uses mergeSubjects() of the extended playlist when it is available,
 * otherwise the current page's subjectList, for prev/next navigation.
 */
class AudioPlaybackController(
    val pageManager: PageManager,
    private val playerSupplier: () -> Unit
) {
    /**
     * Set by playSubject before any player call, so navigation reads the new position even when an
     * empty URI means nothing new is played.
     */
    var currentSubject: PlayerSubject? = null

    // Callbacks for playlist operations
    var recommendCallback: NavigationEventHandler? = null

    var navigationCallback: NavigationEventHandler? = null
    var preloadCallback: NavigationEventHandler? = null

    /** Hears the page's merged playlist whenever recommended subjects are added to it. */
    var onPlaylistChanged: ((List<PlayerSubject>) -> Unit)? = null

    /**
     * Play the next subject in the merged queue.
     * Uses mergeSubjects() of the extended playlist when it is available.
     *
     * @return true if next subject was played, false if at end (should load recommend)
     */
    fun playNext(): Boolean {
        val currentPage = pageManager.getCurrentPage() ?: return false

        // If extendedPlaylist is available, use mergeSubjects()
        val extendedPlaylist = currentPage.extendedPlaylist
        val currentSubjectId = currentSubject?.subjectId
        // The merged queue is used only when an extended playlist exists and hasPendingEvents() is
        // true; otherwise navigation falls back to the page's subjectList.
        val hasExtendedPlaylist = extendedPlaylist != null && extendedPlaylist.hasPendingEvents()

        if (hasExtendedPlaylist) {
            // With no current id there is no position in the merged queue, so this counts as the
            // end and a NEXT recommend is requested.
            val next = if (currentSubjectId.isNullOrBlank()) {
                null
            } else {
                val merged = extendedPlaylist.mergeSubjects()
                val index = merged.indexOfFirst { it.subjectId == currentSubjectId }
                // A current subject missing from the queue (-1) or already last both give null.
                // With 5 subjects, index 3 plays merged[4] and index 4 gives null.
                if (index < 0 || index >= merged.lastIndex) null else merged[index + 1]
            }
            if (next != null) {
                playSubject(next)
                // Check if we just moved to last position, need to preload NEXT
                // Verify the played subject is actually at the END of the playlist
                val playedSubjectId = next.subjectId
                val isAtPlaylistTail = if (playedSubjectId.isNullOrBlank()) {
                    false
                } else {
                    // The queue is merged again after playSubject instead of reusing `merged`, so
                    // the tail check sees the queue as it is after the switch.
                    val mergedAfterSwitch = extendedPlaylist.mergeSubjects()
                    val lastSubject = mergedAfterSwitch.lastOrNull()
                    val lastSubjectId = lastSubject?.subjectId
                    lastSubjectId == playedSubjectId
                }

                // Preload starts as soon as the last subject begins playing, not on the next
                // press, so more content can arrive before playNext runs out.
                if (isAtPlaylistTail) {
                    AppLogUtils.logError(
                        "AudioPlaybackController",
                        "playNext: reached tail after switch, preload NEXT",
                        false
                    )
                    preloadCallback?.invoke(NavigationDirection.NEXT)
                }
                return true
            }

            // Reached end of merged queue - need more content
            recommendCallback?.invoke(NavigationDirection.NEXT)
            // False here means a recommend was requested, not that nothing happened. If
            // recommendCallback is unset, no request is made.
            return false
        }

        // Fallback: use subjectList if extendedPlaylist not available
        return playAdjacent(forward = true)
    }

    /**
     * Play subject at adjacent position in current page's subjectList
     * @param forward true for next, false for previous
     * @return true if adjacent subject was played, false if out of bounds
     */
    fun playAdjacent(forward: Boolean): Boolean {
        val page = pageManager.getCurrentPage() ?: return false
        val list = page.subjectList ?: return false

        // Navigate within the page's subjectList
        if (list.isNotEmpty()) {
            val currentId = currentSubject?.subjectId
            val currentIndex = list.indexOfFirst { it.subjectId == currentId }
            // A current subject not found in the list stops navigation rather than jumping to
            // either end.
            if (currentIndex < 0) return false

            val nextIndex = if (forward) currentIndex + 1 else currentIndex - 1
            // There is no wrap-around. With 3 subjects, index 2 forward gives 3 and index 0
            // backward gives -1, and both return false.
            if (nextIndex < 0 || nextIndex >= list.size) return false
            val nextSubject = list[nextIndex]
            playSubject(nextSubject)
            return true
        }

        return false
    }

    /**
     * Play the previous subject in the merged queue.
     * Uses mergeSubjects() of the extended playlist when it is available.
     *
     * @return true if previous subject was played, false if at beginning
     */
    fun playPrevious(): Boolean {
        val currentPage = pageManager.getCurrentPage() ?: return false

        // If extendedPlaylist is available, use mergeSubjects()
        val extendedPlaylist = currentPage.extendedPlaylist
        val currentSubjectId = currentSubject?.subjectId
        val hasExtendedPlaylist = extendedPlaylist != null && extendedPlaylist.hasPendingEvents()
        if (hasExtendedPlaylist) {
            val prev = if (currentSubjectId.isNullOrBlank()) {
                null
            } else {
                val merged = extendedPlaylist.mergeSubjects()
                val index = merged.indexOfFirst { it.subjectId == currentSubjectId }
                // Index 0 (already at the head) and -1 (not found) both give null.
                if (index <= 0) null else merged[index - 1]
            }
            if (prev != null) {
                playSubject(prev)
                // Check if we just moved to first position, need to preload PREV
                // Verify the played subject is actually at the START of the playlist
                val playedSubjectId = prev.subjectId
                val isAtPlaylistHead = if (playedSubjectId.isNullOrBlank()) {
                    false
                } else {
                    val mergedAfterSwitch = extendedPlaylist.mergeSubjects()
                    val firstSubject = mergedAfterSwitch.firstOrNull()
                    val firstSubjectId = firstSubject?.subjectId
                    firstSubjectId == playedSubjectId
                }

                if (isAtPlaylistHead) {
                    AppLogUtils.logError(
                        "AudioPlaybackController",
                        "playPrevious: reached head after switch, preload PREV",
                        false
                    )
                    preloadCallback?.invoke(NavigationDirection.PREV)
                }
                return true
            }

            // Reached beginning of merged queue - need previous content
            AppLogUtils.logError(
                "AudioPlaybackController",
                "playPrevious: at head, need recommend",
                false
            )
            recommendCallback?.invoke(NavigationDirection.PREV)
            return false
        }

        // Fallback: use subjectList if extendedPlaylist not available
        return playAdjacent(forward = false)
    }

    /** Plays [subject] (the navigation's name for [playSubject]). */
    fun play(subject: PlayerSubject?) = playSubject(subject)

    /**
     * Play a specific subject
     */
    fun playSubject(subject: PlayerSubject?) {
        if (subject == null) return

        // The passed subject is changed in place, so any list holding this object sees the
        // fallback ops. An empty AppHelper.ops leaves the subject as it was.
        if (subject.ops.isNullOrEmpty()) {
            val fallbackOps = AppHelper.ops
            if (fallbackOps.isNotEmpty()) {
                subject.ops = fallbackOps
            }
        }

        currentSubject = subject

        // Update page manager with new current subject
        pageManager.updateCurrentSubject(subject)

        val downloadItem = TaskHelper.toDownloadItem(subject)
        val currentPlaying = GlobalAudioPlayer.currentItem
        // With no current item, both comparisons are against null and match only a null subjectId
        // or URI.
        val isSameSubject = currentPlaying?.subjectId == subject.subjectId
        val isSameUri = currentPlaying?.uri == downloadItem.uri
        val emptyUri = downloadItem.uri.isEmpty()

        // Branch order matters. The same subject with an active player is left alone. The same
        // subject with the same or an empty URI may only get play(). A different subject without a
        // URI changes nothing in the player. Only a non-empty URI for a different subject, or a
        // new URI for the same one, reloads the source.
        when {
            isSameSubject &&
                    (GlobalAudioPlayer.isPlaying() ||
                            GlobalAudioPlayer.dataSourceReady) -> {
                // Same subject already playing or prepared: resume only if idle
                if (!GlobalAudioPlayer.isPlaying() &&
                    !GlobalAudioPlayer.dataSourceReady
                ) {
                    GlobalAudioPlayer.play()
                }
            }
            isSameSubject && (isSameUri || emptyUri) -> {
                // Same subject and same URI: just ensure playing
                if (!GlobalAudioPlayer.isPlaying() &&
                    !GlobalAudioPlayer.dataSourceReady
                ) {
                    GlobalAudioPlayer.play()
                }
            }
            // The old audio keeps going here while currentSubject already points to the new
            // subject.
            emptyUri -> {
                // URI is empty, cannot set data source
            }
            else -> {
                // Different URI: need to re-setDataSource to switch audio
                playerSupplier.invoke()
                // playerSupplier runs right before each source switch and in no other branch.
                GlobalAudioPlayer.setDataSource(
                    downloadItem, "AudioPlaybackController"
                )
            }
        }
    }
}
