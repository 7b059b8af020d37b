package media.track

/**
 * 轨道格式信息（Track Format）
 * 描述一条轨道的编码与质量参数。
 */
data class TrackFormat(
    val id: String?,
    val label: String?,
    val language: String?,
    val selectionFlags: Int,
    val averageBitrate: Int,
    val peakBitrate: Int,
    val bitrate: Int,
    val codecs: String?,
    val width: Int,
    val height: Int,
    val frameRate: Float,
    val rotationDegrees: Int,
    val pixelWidthHeightRatio: Float
)
