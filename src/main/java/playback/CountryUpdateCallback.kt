package playback

/**
 * A playback-info update handed from the playback thread to the player: the new playback info,
 * how many pending operations it acknowledges, and whether (and why) the position jumped.
 */
class CountryUpdateCallback(var playbackInfo: Any?) {
    var operationAcks: Int = 0
    var positionDiscontinuity: Boolean = false
    var discontinuityReason: Int = 0
}
