package navigationflow

import app.context.PlaybackContext
import app.context.PlayerBundle
import app.context.PlayerControllerHolder
import com.transsion.base.deps.player.data.PlayerSubject
import com.transsion.fm.player.api.PageItemData

/**
 * Carries out a switch to another subject of the page being played (a detail or operate album):
 * the page as it was is kept in [historyRecorder] first, then the facade's navigation pushes the
 * new subject through these contexts and reports the switch through [onSwitched].
 */
class SubjectSwitcher(
    val playbackContext: PlaybackContext,
    val playerActions: PlayerBundle,
    val uiActions: PlayerControllerHolder,
    val historyRecorder: PageHistoryRecorder,
    val onSwitched: (PageItemData, PlayerSubject) -> Unit
)

/** Keeps the pages as they were before a switch within them replaced their subject and list. */
class PageHistoryRecorder {
    val store = Store()

    class Store {
        private val saved = ArrayDeque<Entry>()

        /** The page's album, subject and subject list at the moment it is saved. */
        class Entry(val albumId: String, val subject: PlayerSubject?, val subjects: List<PlayerSubject>)

        /** Saves the page's current state; only the latest [MAX_ENTRIES] are kept. */
        fun save(page: PageItemData) {
            saved.addLast(Entry(page.albumId, page.playerSubject, page.subjectList?.toList().orEmpty()))
            while (saved.size > MAX_ENTRIES) saved.removeFirst()
        }

        /** The most recently saved state of the page with [albumId], or null. */
        fun last(albumId: String): Entry? = saved.lastOrNull { it.albumId == albumId }

        companion object {
            private const val MAX_ENTRIES = 20
        }
    }
}
