package floating.view.state

/**
 * 悬浮窗需要用到的额外数据。
 */
data class FloatViewExtraData(
    val description: String?,
    val ep: Int?,
    val subjectType: Int,
    val coverUrl: String?,
    val thumbnail: String?,
    val averageHueLight: String?,
    val genre: String?,
    val ops: String?,
    val albumId: String?,
    val albumTitle: String?,
    val albumCover: String?,
    val albumCount: Int,
    val isLocalFm: Boolean,
    val uploaderId: String?,
    val uploaderType: String?
)
