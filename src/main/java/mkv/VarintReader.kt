package mkv

import androidx.media3.extractor.ExtractorInput

/**
 * Reads the EBML variable-length integers of a Matroska stream: the count of leading zero bits of
 * the first byte gives the length, the marker bit may be masked out of the value.
 */
class VarintReader {

    private val scratch = ByteArray(8)

    /** The byte length of the varint read last. */
    var lastLength: Int = 0
        private set

    /**
     * Reads one varint from input. Returns -1 at the end of input when allowEndOfInput is set,
     * and -2 when the varint is longer than maximumAllowedLength.
     */
    fun readUnsignedVarint(
        input: ExtractorInput,
        allowEndOfInput: Boolean,
        removeLengthMask: Boolean,
        maximumAllowedLength: Int
    ): Long {
        if (!input.readFully(scratch, 0, 1, allowEndOfInput)) {
            return -1L
        }
        val length = varintLength(scratch[0].toInt() and 0xff)
        if (length == -1) {
            throw IllegalStateException("No valid varint length mask found")
        }
        if (length > maximumAllowedLength) {
            return -2L
        }
        if (length > 1) {
            input.readFully(scratch, 1, length - 1)
        }
        lastLength = length
        var value = (scratch[0].toInt() and 0xff).toLong()
        if (removeLengthMask) {
            value = value and (0xff shr length).toLong()
        }
        for (i in 1 until length) {
            value = (value shl 8) or (scratch[i].toInt() and 0xff).toLong()
        }
        return value
    }

    private fun varintLength(firstByte: Int): Int {
        for (i in 0 until 8) {
            if (firstByte and (0x80 shr i) != 0) {
                return i + 1
            }
        }
        return -1
    }
}
