/*
 * Decides whether player navigation is served by the external page list or left to recommendation
 * loading. isRecommendAllowed combines the configured data-source type string with the current
 * play source. canNavigate checks whether a move in a given direction is possible.
 * NavigationEventHandler calls both, in that order, before it picks a path. Each call reads the
 * source type afresh from the delegate, so the results follow the current playback source.
 */
package player.navigation

import com.transsion.fm.player.AudioPlayerDelegateFactory
import com.transsion.fm.player.api.PageItemData
import com.transsion.fm.player.core.AudioPlaybackController
import com.transsion.fm.player.core.AudioPlayerRecommendManager.NavigationDirection
import com.transsion.fm.player.core.PageManager
import com.transsion.fm.player.core.PlayerSubjectController
import com.transsion.fm.player.core.RecommendLoader
import com.transsion.fm.player.source.PlayerSourceType

class NavigationCallbacksLinker(
    val recommendManager: RecommendLoader,
    val playbackController: AudioPlaybackController,
    val pageManager: PageManager,
    val uiCoordinator: PlayerSubjectController,
    val sourceProvider: AudioPlayerDelegateFactory,
    val positionProvider: () -> Number,
    val hasNextProvider: () -> Boolean,
    val hasPrevProvider: () -> Boolean,
    val externalNavigator: (NavigationDirection) -> Unit,
    val playerDataSourceType: String
) {

    /**
     * 判断当前是否允许外部操作页切换上下首。
     *
     * type_default 时按播放来源判断；type_list 系列允许，其余类型不允许。
     */
    fun isRecommendAllowed(page: PageItemData): Boolean {
        val sourceType = sourceProvider.delegate.getSourceType()
        val isFavoriteOrHistory = sourceType == PlayerSourceType.FAVORITE || sourceType == PlayerSourceType.HISTORY
        val isOperate = sourceType == PlayerSourceType.OPERATE || isFavoriteOrHistory
        val operateAllowed = isOperate && !page.isFromDownload

        // 从 dataSource.type 判断
        val byType = when (playerDataSourceType) {
            // 默认类型：回退到按播放来源判断
            "type_default" -> null
            "type_list", "type_list_filterRadio", "type_list_recommend", "type_list_filterRadio_recommend" -> true
            else -> false
        }

        // With "type_default", a FAVORITE source and a page not from download give true; any
        // "type_list" variant gives true whatever the source; any other string gives false.
        return byType ?: operateAllowed
    }

    fun canNavigate(direction: NavigationDirection): Boolean {
        val sourceType = sourceProvider.delegate.getSourceType()
        val isFavoriteOrHistory = sourceType == PlayerSourceType.FAVORITE || sourceType == PlayerSourceType.HISTORY
        if (isFavoriteOrHistory) {
            // 收藏/历史列表：播放全部后可循环切歌（到底回到头部，反之）
            return pageManager.pages.count() > 1
        }
        return when (direction) {
            // NEXT needs a page after the current one or a true hasNextProvider; PREV needs a
            // position above zero or a true hasPrevProvider.
            NavigationDirection.NEXT -> !pageManager.isLastPage() || hasNextProvider.invoke()
            NavigationDirection.PREV -> positionProvider.invoke().toInt() > 0 || hasPrevProvider.invoke()
        }
    }
}
