package navigationflow

import com.transsion.fm.player.api.PageItemData

/** Builds what the player's navigation works from: the page's album state. */
class NavigationInputBuilder {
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
