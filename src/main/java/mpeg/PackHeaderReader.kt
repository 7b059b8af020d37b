package mpeg

import com.google.android.exoplayer2.util.ByteReader

/** Reads the system clock reference (SCR) of an MPEG-2 program stream pack header. */
object PackHeaderReader {
    /** What [readScrValue] answers when there is no valid SCR. */
    const val TIME_UNSET = -9223372036854775807L

    /**
     * The SCR base (90 kHz ticks) of the pack header at [buffer]'s position (just past the
     * 0x000001BA start code), read from its next 9 bytes; [TIME_UNSET] when fewer bytes are left or
     * the header's marker bits are wrong (an MPEG-1 pack, or not a pack at all).
     */
    @JvmStatic
    fun readScrValue(buffer: ByteReader): Long {
        if (buffer.a() < 9) return TIME_UNSET
        val bytes = IntArray(9) { buffer.r() }
        if (bytes[0] and 0xC4 != 0x44 ||
            bytes[2] and 0x04 != 0x04 ||
            bytes[4] and 0x04 != 0x04 ||
            bytes[5] and 0x01 != 0x01 ||
            bytes[8] and 0x03 != 0x03
        ) {
            return TIME_UNSET
        }
        return ((bytes[0].toLong() and 0x38) shr 3 shl 30) or
            ((bytes[0].toLong() and 0x03) shl 28) or
            ((bytes[1].toLong() and 0xFF) shl 20) or
            ((bytes[2].toLong() and 0xF8) shr 3 shl 15) or
            ((bytes[2].toLong() and 0x03) shl 13) or
            ((bytes[3].toLong() and 0xFF) shl 5) or
            ((bytes[4].toLong() and 0xF8) shr 3)
    }
}
