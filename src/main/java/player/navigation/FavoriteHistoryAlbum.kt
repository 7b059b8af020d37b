package player.navigation

import com.transsion.fm.player.core.navigation.NavigationEngine

/**
 * The album a favourites or history list asked for, pending until its sounds arrive (kept in the
 * pending store under "favorite_history_album", as OperateAlbum is for operate sections).
 */
data class FavoriteHistoryAlbum(val direction: NavigationEngine.Direction, val albumId: String, val loadMore: Boolean) : NavigationEvent()
