/*
 * Carries a navigation direction, an album id and a load-more flag as an event compared by value.
 */
package player.navigation

import com.transsion.fm.player.core.navigation.NavigationEngine

data class OperateAlbum(val direction: NavigationEngine.Direction, val albumId: String, val loadMore: Boolean) : NavigationEvent()
