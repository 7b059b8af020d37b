package metadata

import java.nio.ByteBuffer

/** One metadata sample to decode: its bytes (from position 0) and its buffer flags. */
class MetadataInput(var buffer: ByteBuffer) {
    var flags: Int = 0

    fun hasFlag(flag: Int): Boolean = (flags and flag) == flag
}
