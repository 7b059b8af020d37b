package player.navigation

import com.transsion.base.deps.player.data.PlayerSubject
import com.transsion.fm.player.api.PageItemData

/**
 * 导航引擎输入快照。
 */
data class NavigationInput(
    val context: EntryContext,
    val pageData: PageItemData?,
    val currentSubject: PlayerSubject?,
    val isDetailEntryAlbumPage: Boolean,
    val isDetailLoopMode: Boolean,
    val favoriteHistorySnapshot: FavoriteHistorySnapshot?,
    val detailAlbumSnapshot: DetailAlbumSnapshot?,
    val operateAlbumSnapshot: OperateAlbumSnapshot?,
    val externalOuterSnapshot: ExternalOuterSnapshot?,
    val downloadSnapshot: DownloadSnapshot?,
)
