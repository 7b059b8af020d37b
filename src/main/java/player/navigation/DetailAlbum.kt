package player.navigation

import com.transsion.fm.player.core.navigation.NavigationEngine

/**
 * 请求详情页分集加载。
 */
data class DetailAlbum(
    val direction: NavigationEngine.Direction,
    val albumId: String,
    val loadMore: Boolean,
) : NavigationEvent()
