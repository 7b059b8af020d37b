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

    /** The same check under the name the caption reader (c_2.attachCaptionTracks) calls. */
    fun checkInitialized() = assertInitialized()

    val trackId: Int
        get() {
            assertInitialized()
            return current
        }

    /** The current track id as a format id ("3" for track 3): readers name a format by it when it has none. */
    val formatId: String
        get() = trackId.toString()

    private companion object {
        const val UNSET = Int.MIN_VALUE
    }
}
