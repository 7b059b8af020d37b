package app.player

import androidx.media3.exoplayer.source.MediaSource
import com.transsion.player.exo.ORExoDecoderType

/**
 * A video player over ExoPlayer as its track listener sees it: the decoder in use, the MIME type of
 * the last video track, and the soft-decode source it switches to when the hardware can't play
 * the video (AV1 on old systems).
 */
interface ExoPlayerManager {
    var curVideoMimeType: String?

    val decoderType: ORExoDecoderType?

    /** The current media again, for soft decoding; null when there is none. */
    fun softDecodeSource(): MediaSource?

    fun setDataSource(source: MediaSource)

    fun prepare()
}
