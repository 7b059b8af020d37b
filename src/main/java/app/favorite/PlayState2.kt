/*
 * Snapshot of the playing ids and playing flag, with toString labelled PlayState.
 */
package app.favorite

data class PlayState2(
    val playingId: String?,
    val playingAlbumId: String?,
    val isPlaying: Boolean
) {
    override fun toString(): String =
        "PlayState(playingId=$playingId, playingAlbumId=$playingAlbumId, isPlaying=$isPlaying)"
}
