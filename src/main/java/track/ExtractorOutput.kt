package track

/** Where an extractor puts its tracks: one TrackOutput per track id and type. */
interface ExtractorOutput {
    fun track(id: Int, type: Int): TrackOutput
}
