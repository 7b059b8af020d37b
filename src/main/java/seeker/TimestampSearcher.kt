package seeker

/** Finds, in a window of the stream, the sync position closest before a target time. */
interface TimestampSearcher {
    fun findSyncPosition(input: SeekInput, targetTimestampUs: Long): SearchResult
}
