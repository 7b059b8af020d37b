package media.track

/**
 * 轨道组（Track Group）
 * 将一组相关轨道的格式聚合在一起。
 */
data class TrackGroup(
    val length: Int,
    val id: String?,
    val type: Int,
    val adaptiveSupported: Boolean,
    val formats: Array<TrackFormat>
)
