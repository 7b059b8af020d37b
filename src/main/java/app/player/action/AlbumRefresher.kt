package app.player.action

import androidx.room.PendingEntries
import app.player.wiring.AlbumOperationHandler
import com.transsion.base.deps.player.data.PlayerSubject
import com.transsion.fm.player.api.PageItemData
import com.transsion.fm.player.core.PageManager
import com.transsion.fm.player.core.PlayerSubjectController
import com.transsion.fm.player.core.facade.PlayerFacade
import com.transsion.fm.player.core.navigation.NavigationEngine

/**
 * The album steps that follow a new play list (the facade's id-7 callback): the pending operate
 * album is handled, and a pending detail album is consumed once the page shows it.
 */
class AlbumRefresher(private val facade: PlayerFacade) {
    /** The pending entries ("operate_album", "detail_album") the navigation left. */
    val albumStore: PendingEntries get() = facade.navigationContext.pendingStore

    val pageManager: PageManager get() = facade.playbackContext.pageManager

    val playerState: PlayerSubjectController get() = facade.playbackContext.playerState

    /** A detail entry (opened from an album's page) waits for its album. */
    fun shouldApplyDetailAlbum(): Boolean = facade.navigationInputBuilder.detailAlbumIdProvider().isNotEmpty()

    /** The pending operate album goes on once the page holds more than one sound of it. */
    fun refreshOperateAlbum() {
        AlbumOperationHandler(
            albumStore,
            pageManager,
            facade.playbackContext.playbackController,
            SubjectMerger(facade, 0),
            SubjectMerger(facade, 1),
            PlayerActionDispatcher(facade, 2),
            facade.operatePlayerHolder
        ).handleOperateAlbum()
    }

    fun isSameSubject(page: PageItemData, subject: PlayerSubject): Boolean {
        val subjectId = subject.subjectId.orEmpty()
        return subjectId.isNotEmpty() && (page.playerSubject?.subjectId == subjectId || page.soundId == subjectId)
    }

    fun isSameAlbum(page: PageItemData, albumId: String): Boolean =
        page.albumId == albumId || page.playerSubject?.belongToAlbum?.albumId == albumId

    /** The navigation that asked for the album goes on in its direction. */
    fun onDetailAlbumReady(direction: NavigationEngine.Direction) {
        facade.navigate(direction)
    }
}
