package navigationflow

import app.context.PlaybackContext
import com.google.android.exoplayer2.util.ExternalPageSource
import com.transsion.base.deps.player.data.PlayerSubject
import com.transsion.fm.player.api.PageItemData
import com.transsion.fm.player.api.SoundInfoViewModel
import com.transsion.fm.player.core.PageManager
import player.navigation.EntryContext
import player.navigation.SameAlbumChecker

/**
 * Builds what the player's navigation works from: the current page and subject, and the album state;
 * the providers are read at each navigation, so they see the page shown then.
 */
class NavigationInputBuilder internal constructor(
    val playbackContext: PlaybackContext,
    private val sameAlbumChecker: SameAlbumChecker,
    val currentPageDataProvider: () -> PageItemData?,
    val currentSubjectProvider: (PageItemData) -> PlayerSubject?,
    val detailAlbumIdProvider: () -> String,
    val downloadPageDataProvider: (PlayerSubject) -> PageItemData?,
    /** The external source the player was opened from: whether it has a page before (A) or after (z) the current one. */
    val externalOuterNavigator: ExternalPageSource,
    private val entryContextProvider: () -> EntryContext?
) {
    /** The entry the player was opened with, read at each navigation. */
    val entryContext: EntryContext? get() = entryContextProvider()

    val soundInfoViewModel: SoundInfoViewModel get() = playbackContext.soundInfoViewModel

    val pageManager: PageManager get() = playbackContext.pageManager

    /** Whether a detail entry's subject stays on the album being played (SameAlbumChecker's rule). */
    fun isSameAlbum(context: EntryContext, pageData: PageItemData, subject: PlayerSubject): Boolean =
        sameAlbumChecker.isSameAlbumAsCurrent(context, pageData, subject)

    companion object {
        /** Whether the page already holds more than one sound of the album (so the album list is there). */
        @JvmStatic
        fun hasMultipleSubjectsInAlbum(pageData: PageItemData?, albumId: String?): Boolean {
            if (pageData == null || albumId.isNullOrEmpty()) return false
            val subjects = pageData.subjectList ?: return false
            return subjects.count { it.belongToAlbum?.albumId == albumId } > 1
        }
    }
}
