package floating.view.state

import com.transsion.player.mediasession.MediaItem

/**
 * FM 状态快照,带 updatedAt 时间戳。
 */
data class FmSnapshot(
    val mediaItem: MediaItem?,
    val extraData: FloatingViewExtraData?,
    val frequencyMHz: Float,
    val playing: Boolean,
    val updateTimeMs: Long
)
