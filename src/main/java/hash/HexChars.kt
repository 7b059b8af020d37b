package hash

/** Lower-case hex digits and the shared buffer a 32-byte digest is written into (64 chars). */
object HexChars {
    @JvmField
    val digits: CharArray = "0123456789abcdef".toCharArray()

    @JvmField
    val buffer: CharArray = CharArray(64)
}
