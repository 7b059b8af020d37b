package bytes

/** Reading numbers out of byte arrays. */
object ByteArrays {
    /** The big-endian 32-bit value of the four bytes at offset. */
    @JvmStatic
    fun peekInt(offset: Int, bytes: ByteArray): Int =
        ((bytes[offset].toInt() and 0xFF) shl 24) or
            ((bytes[offset + 1].toInt() and 0xFF) shl 16) or
            ((bytes[offset + 2].toInt() and 0xFF) shl 8) or
            (bytes[offset + 3].toInt() and 0xFF)
}
