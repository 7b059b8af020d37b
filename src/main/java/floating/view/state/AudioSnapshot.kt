package floating.view.state

import com.transsion.player.mediasession.MediaItem

/**
 * 音频状态快照,带 updatedAt 时间戳。
 */
data class AudioSnapshot(
    val mediaItem: MediaItem?,
    val extraData: FloatingViewExtraData?,
    val playing:Boolean,
    val position:Long,
    val updateTimeMs: Long
)
