/*
 * Applies a placeholder result for an album by sorting its subjects by episode, filling the
 * matching page with them and, when that album is the one now playing, switching playback to the
 * chosen episode. A pending "external_boundary" entry in the shared pending store selects the last
 * episode instead of the first, but only when its album id matches. The page is updated whenever a
 * matching page exists. The player callbacks, UI coordinator updates, removal of the pending entry
 * and refresh run only for the current album.
 */
package com.transsion.fm.player.core.facade

import com.transsion.fm.player.api.OperateAlbumPlaceholderResult
import com.transsion.fm.player.core.handler.PlayerContexts as OperatePlaceholderHandler
import com.transsion.fm.player.core.navigation.PendingStore
import player.navigation.ExternalBoundary as ExternalBoundaryEntry
import app.analytics.AppStateHolder as ExtendedPlaylist

class AlbumPlaceholderResultFunction(
    private val receiver: OperatePlaceholderHandler
) : (OperateAlbumPlaceholderResult) -> Unit {

    override fun invoke(result: OperateAlbumPlaceholderResult) {
        // Subjects with no album sort first, because sortedBy places null keys before the others;
        // for example, episodes 3, null, 1 become null, 1, 3.
        val sorted = result.subjects.sortedBy { it.belongToAlbum?.ep }.toMutableList()
        // An empty result changes nothing, and the pending boundary entry stays in place.
        val firstSubject = sorted.firstOrNull() ?: return
        val pendingStore = receiver.navigationContext.pendingStore
        // A pending boundary request for this album decides which episode starts
        val boundary = pendingStore.entries["external_boundary"] as? ExternalBoundaryEntry
        val playMode = if (boundary != null && boundary.albumId == result.albumId) boundary.playMode else null
        val selectedSubject = when (playMode) {
            PendingStore.ExternalBoundaryPlayMode.LAST_EP -> sorted.lastOrNull() ?: firstSubject
            else -> firstSubject
        }
        val pageManager = receiver.playbackContext.pageManager
        val pages = pageManager.pages
        val pageIndex = pages.indexOfFirst { page ->
            page.soundId == result.albumId || page.playerSubject?.subjectId == result.albumId
        }
        // With no page for this album there is nothing to update, and playback is left alone.
        if (pageIndex < 0) return

        val targetPage = pages[pageIndex]
        // The page keeps the first episode as its subject even when LAST_EP picks the last one for
        // playback.
        targetPage.playerSubject = firstSubject
        targetPage.subjectList = sorted
        targetPage.isLoaded = true
        // Reuses the page's existing extended playlist or creates and attaches one, then sets
        // subjectList again from mergeSubjects, replacing the plain sorted list assigned above.
        val extendedPlaylist = targetPage.extendedPlaylist ?: ExtendedPlaylist(type = 11).also { targetPage.extendedPlaylist = it }
        extendedPlaylist.replaceSubjects(sorted)
        targetPage.subjectList = extendedPlaylist.mergeSubjects()
        pageManager.pageAdapter.notifyItemChanged(pageIndex, "update_data")

        val playbackController = receiver.playbackContext.playbackController
        // Returns unless the currently playing subject's id equals the album id.
        if (playbackController.currentSubject?.subjectId != result.albumId) return
        if (playMode == PendingStore.ExternalBoundaryPlayMode.LAST_EP) {
            pageManager.getCurrentPage()?.let { page ->
                val currentList = page.subjectList
                if (!currentList.isNullOrEmpty()) {
                    pageManager.updatePageSubject(result.albumId, currentList, selectedSubject)
                }
            }
        }

        val playerActions = receiver.playerActions
        playerActions.player.invoke(
            selectedSubject,
            selectedSubject.subjectId.orEmpty(),
            result.albumId,
        )
        playbackController.currentSubject = selectedSubject
        receiver.playbackContext.uiCoordinator.setCurrentSubject(selectedSubject)
        val currentPage = pageManager.getCurrentPage()
        // Falls back to the sorted list when there is no current page or it has no subject list.
        val displayList = currentPage?.subjectList ?: sorted
        receiver.playbackContext.uiCoordinator.setSubjectList(displayList)
        playerActions.preloadCallback.invoke(
            currentPage,
            selectedSubject,
        )
        val currentEpisodeSubjectList = playerActions.listMapper.invoke(displayList)
        playerActions.listCallback.invoke(currentEpisodeSubjectList)
        val episodeId = selectedSubject.belongToAlbum?.ep ?: 0
        playerActions.episodeCallback.invoke(selectedSubject.subjectId.orEmpty(), episodeId)
        playbackController.playSubject(selectedSubject)
        // The entry is removed only after playSubject, so any earlier return, such as one for a
        // result for another album, leaves the request pending.
        pendingStore.entries.remove("external_boundary")
        receiver.uiActions.refresh.invoke()
        receiver.extraActions.invoke()
    }
}
