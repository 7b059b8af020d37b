package app.player.wiring

import androidx.room.PendingEntries as PendingStore
import app.player.action.PlayerActionDispatcher
import app.player.action.SubjectMerger
import com.transsion.fm.player.PlayerSupplier as AudioPlayerController
import com.transsion.fm.player.core.AudioPlaybackController
import com.transsion.fm.player.core.PageManager
import player.navigation.OperateAlbum

/**
 * Handles the pending album operation.
 */
class AlbumOperationHandler(
    val pendingStore: PendingStore,
    val pageManager: PageManager,
    val playbackController: AudioPlaybackController,
    val primaryHandler: SubjectMerger,
    val secondaryHandler: SubjectMerger,
    val onAlbumReady: PlayerActionDispatcher,
    val onComplete: AudioPlayerController,
) {
    /**
     * Handles the "operate_album" pending operation.
     * Runs only when the current page holds more than one subject of the target album.
     */
    fun handleOperateAlbum() {
        // A missing key or a value of another type gives null. Every early return leaves the event
        // pending for a later call.
        val operation = pendingStore.events["operate_album"] as? OperateAlbum
            ?: return

        val targetAlbumId = operation.albumId
        if (targetAlbumId.isEmpty()) return

        val currentPage = pageManager.getCurrentPage() ?: return
        val currentSubject = playbackController.currentSubject ?: return

        // Verify current subject belongs to the target album
        val currentAlbumId = currentSubject.belongToAlbum?.albumId ?: ""
        // The subject's own album id wins. The page's album id is used only when the subject has
        // none or it is empty.
        val effectiveAlbumId = if (currentAlbumId.isEmpty()) {
            currentPage.albumId
        } else {
            currentAlbumId
        }

        if (effectiveAlbumId != targetAlbumId) return

        // Count tracks in the same album
        val albumTrackCount = currentPage.subjectList?.count { subject ->
            subject.belongToAlbum?.albumId == targetAlbumId
        } ?: 0

        // With zero or one matching track, the event stays pending.
        if (albumTrackCount <= 1) return

        // Consume the event and notify both callbacks
        pendingStore.events.remove("operate_album")
        // The event is removed before either callback runs, so a callback that calls this handler
        // again finds nothing.
        onComplete.invoke()
        onAlbumReady.invoke(operation.direction)
    }
}
