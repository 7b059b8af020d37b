package album

import com.transsion.fm.player.api.PageItemData

object AlbumChecks {
    /**
     * A page of an album whose sound doesn't say which episode it is: the player then falls back
     * to the album's own order (first episode forward, last one backward).
     */
    @JvmStatic
    fun isAlbumFallback(pageData: PageItemData): Boolean =
        pageData.albumId.isNotEmpty() && pageData.playerSubject?.belongToAlbum?.ep == null
}
