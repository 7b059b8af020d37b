package app.bitreader

import app.dispatch3.ByteArrayReader

/**
 * Reads a byte buffer bit by bit, most significant bit first. Codes are built from units of
 * [unitBits] bits (the subpicture run-length codes use 4-bit nibbles).
 */
class BitArrayReader(private val unitBits: Int) {
    private var data: ByteArray = ByteArray(0)
    private var byteOffset = 0
    private var bitOffset = 0
    private var byteLimit = 0

    /** Starts reading at the reader's current position, up to its limit. */
    fun load(reader: ByteArrayReader) {
        data = reader.data
        byteOffset = reader.position
        bitOffset = 0
        byteLimit = reader.limit
    }

    fun bitsLeft(): Int = (byteLimit - byteOffset) * 8 - bitOffset

    fun readBits(count: Int): Int {
        var value = 0
        for (i in 0 until count) {
            val bit = (data[byteOffset].toInt() shr (7 - bitOffset)) and 1
            value = (value shl 1) or bit
            if (++bitOffset == 8) {
                bitOffset = 0
                byteOffset++
            }
        }
        return value
    }

    /** The next unit of [unitBits] bits. */
    fun readUnit(): Int = readBits(unitBits)

    fun unitBits(): Int = unitBits

    /** Skips to the start of the next byte unless already on one. */
    fun byteAlign() {
        if (bitOffset != 0) {
            bitOffset = 0
            byteOffset++
        }
    }
}
