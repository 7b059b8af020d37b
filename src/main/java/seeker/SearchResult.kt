package seeker

/**
 * Where a timestamp search ended: type 0 found the position (offset), -1 means the target lies
 * before the window (timestampUs is the first time seen), -2 after it (the last time seen).
 */
class SearchResult(
    @JvmField val type: Int,
    @JvmField val timestampUs: Long,
    @JvmField val offset: Long,
) {
    companion object {
        /** No timestamp at all in the window. */
        @JvmField
        val NO_MATCH = SearchResult(-3, -9223372036854775807L, -1L)
    }
}
