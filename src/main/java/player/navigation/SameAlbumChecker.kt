/*
 * Decides whether a page opened from the detail screen belongs to the album currently playing. It
 * also counts how many subjects in a page share one album.
 */
package player.navigation

import com.google.android.exoplayer2.util.ExternalPageSource
import com.transsion.base.deps.player.data.PlayerSubject
import com.transsion.fm.player.PlayerFunction
import com.transsion.fm.player.PlayerSupplier
import com.transsion.fm.player.api.PageItemData
import com.transsion.fm.player.api.SoundInfoViewModel
import com.transsion.fm.player.core.PageManager

internal class SameAlbumChecker(
    private val currentTrackId: PlayerSupplier,
    private val currentSoundId: PlayerSupplier,
    private val isFromDetail: PlayerFunction,
    private val currentAlbumId: PlayerSupplier,
    private val externalSourceController: ExternalPageSource,
    private val playbackDataSource: SoundInfoViewModel,
    private val pageManager: PageManager,
    private val played: PlayerFunction,
) {
    /**
     * Requires a detail entry and a non-empty current album. The album id on the subject wins, and
     * pageData.albumId is used only when that id is empty. Any recommendation data on the page
     * makes the result false.
     */
    fun isSameAlbumAsCurrent(entry: EntryContext, pageData: PageItemData, playerSubject: PlayerSubject): Boolean {
        if (!entry.isFromDetail) return false
        val currentAlbum = currentAlbumId() as String
        if (currentAlbum.isEmpty()) return false
        val playerSubjectCopy = playerSubject
        val target = playerSubjectCopy.belongToAlbum?.albumId.orEmpty().ifEmpty { pageData.albumId }
        return target == currentAlbum && pageData.recommendData == null && pageData.recommendAlbum == null
    }


    companion object {
        /**
         * A null subject list counts as zero. At least two subjects must carry the album id, so a
         * single match returns false.
         */
        fun hasMultipleSubjectsInAlbum(pageData: PageItemData, albumId: String): Boolean {
            val count = pageData.subjectList?.count {
                it.belongToAlbum?.albumId == albumId
            } ?: 0
            return count > 1
        }
    }
}
