package pageutils

import com.transsion.fm.player.api.PageItemData

object PageDataUtils {
    /** Whether the page stands for an album (it names one), not a single sound. */
    @JvmStatic
    fun isAlbumEntry(pageData: PageItemData?): Boolean = !pageData?.albumId.isNullOrEmpty()
}
