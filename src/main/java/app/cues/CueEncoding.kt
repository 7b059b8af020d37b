package app.cues

import app.media3.ImageHelper
import com.google.common.collect.ImmutableList

/** Encodes a subtitle sample's cues and duration into the bytes a subtitle track stores (the same encoding as ImageHelper.encodeToBytes). */
object CueEncoding {
    @JvmStatic
    fun encode(durationUs: Long, cues: ImmutableList<*>): ByteArray = ImageHelper.encodeToBytes(durationUs, cues)
}
