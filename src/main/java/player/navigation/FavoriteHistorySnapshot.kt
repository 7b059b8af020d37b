/*
 * Album position snapshot like the detail one, with a first-episode flag and an optional flat list
 * used instead of album paging.
 */
package player.navigation

data class FavoriteHistorySnapshot internal constructor(
    val albumId: String,
    val isAlbumListReady: Boolean,
    val currentIndexInAlbum: Int,
    val albumSize: Int,
    val canLoadBackward: Boolean,
    val canLoadForward: Boolean,
    val isFirstEp: Boolean,
    val useFlatList: Boolean = false,
    val flatList: List<Any>,
)
