package player.navigation

/**
 * 当前 operate 上下文分集快照。
 */
data class OperateAlbumSnapshot(
    val albumId: String,
    val isAlbumListReady: Boolean,
    val currentIndexInAlbum: Int,
    val albumSize: Int,
    val canLoadBackward: Boolean,
    val canLoadForward: Boolean,
)
