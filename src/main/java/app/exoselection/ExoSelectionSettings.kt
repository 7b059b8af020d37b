package app.exoselection

/** The track selection settings exoplayer2 reports to Player.Listener: the library's own type. */
typealias ExoSelectionSettings = com.google.android.exoplayer2.trackselection.TrackSelectionParameters
