package unnamed

/** The outcome of saving a podcast album: [message] says why a save failed (e.g. the name is taken). */
data class AlbumSaveResult(val success: Boolean, val message: String? = null)
