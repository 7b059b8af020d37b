package app.flv

import androidx.dynamicanimation.animation.MultiRoleBase
import com.google.android.exoplayer2.util.PlayerHelpers
import com.google.android.exoplayer2.util.ByteReader
import extractor.TrackOutput as FlvTag

/**
 * The kind is fixed at 13 here, while the other MultiRoleBase subclasses take it from callers.
 */
class FlvVideoTag(tag: FlvTag) : MultiRoleBase(tag, 13) {
    var frameType: Int = 0
    var codecId: Int = 0
    var isKeyframe: Boolean = false
    var hasDecoderConfig: Boolean = false
    val nalBuffer: ByteReader = ByteReader(PlayerHelpers.d)
    val nalLengthBuffer: ByteReader = ByteReader(4)
}
