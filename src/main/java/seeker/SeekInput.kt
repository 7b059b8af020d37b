package seeker

/** The stream a seek searches in: where it stands, how long it is, and a look ahead without moving. */
interface SeekInput {
    val position: Long
    val length: Long

    fun peekFully(target: ByteArray, offset: Int, length: Int, allowEndOfInput: Boolean): Boolean
}
