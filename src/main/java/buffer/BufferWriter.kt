package buffer

/** Writes an event buffer (its JSON form) to where the sender reads it from. */
interface BufferWriter {
    fun saveBuffer(json: String?)
}
