/*
 * Holds mutable frame state tied to a MediaSource: track index, key-frame and sync flags, a sample
 * count, and reusable header and four-byte size buffers.
 */
package media.parse

import androidx.dynamicanimation.animation.MultiRoleBase
import app.dispatch3.ByteArrayReader
import codec.CodecConstants
import source.MediaSource

class FrameBufferReader(unit: MediaSource) : MultiRoleBase(unit, 12) {
    var trackIndex = 0
    var keyFrame = false
    var isSync = false
    var sampleCount = 0

    val headerBuffer = ByteArrayReader(CodecConstants.HEADER_BYTES)
    val sizeBuffer = ByteArrayReader(4)
}
