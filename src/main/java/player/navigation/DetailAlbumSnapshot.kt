/*
 * Immutable snapshot of a position inside an album and whether more items can load either way.
 */
package player.navigation

data class DetailAlbumSnapshot internal constructor(
    val albumId: String,
    val isAlbumListReady: Boolean,
    val currentIndexInAlbum: Int,
    val albumSize: Int,
    val canLoadBackward: Boolean,
    val canLoadForward: Boolean,
)
