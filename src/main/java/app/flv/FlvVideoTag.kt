package app.flv

import androidx.dynamicanimation.animation.MultiRoleBase
import com.google.android.exoplayer2.util.b_2
import com.google.android.exoplayer2.util.x_2
import extractor.TrackOutput as FlvTag

/**
 * The kind is fixed at 13 here, while the other MultiRoleBase subclasses take it from callers.
 */
class FlvVideoTag(tag: FlvTag) : MultiRoleBase(tag, 13) {
    var frameType: Int = 0
    var codecId: Int = 0
    var isKeyframe: Boolean = false
    var hasDecoderConfig: Boolean = false
    val nalBuffer: x_2 = x_2(b_2.d)
    val nalLengthBuffer: x_2 = x_2(4)
}
