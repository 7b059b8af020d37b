package loudness

import android.media.LoudnessCodecController
import android.media.MediaCodec

/**
 * The loudness control of one player: the platform controller (a LoudnessCodecController, from
 * API 35; null while there is none) and the codecs that joined it. A codec adapter (c_2) adds its
 * codec as it starts and takes it out again as it is released.
 */
class LoudnessControl {
    @JvmField
    var controller: Any? = null

    @JvmField
    val codecs: HashSet<MediaCodec> = HashSet()

    /** Takes [codec] out of the set and, when it was in it, out of the controller. */
    fun removeCodec(codec: MediaCodec) {
        if (codecs.remove(codec)) {
            (controller as LoudnessCodecController?)?.removeMediaCodec(codec)
        }
    }
}
