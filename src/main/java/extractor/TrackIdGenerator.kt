package extractor

/**
 * Hands out track ids: the first is firstTrackId, each next one increment more. generateNewId
 * must be called before trackId is read.
 */
class TrackIdGenerator @JvmOverloads constructor(
    private val firstTrackId: Int = 0,
    private val increment: Int = 1,
) {
    private var nextId = firstTrackId
    private var current = UNSET

    fun generateNewId() {
        current = nextId
        nextId += increment
    }

    fun assertInitialized() {
        check(current != UNSET) { "generateNewId() must be called before retrieving ids." }
    }

    val trackId: Int
        get() {
            assertInitialized()
            return current
        }

    private companion object {
        const val UNSET = Int.MIN_VALUE
    }
}
