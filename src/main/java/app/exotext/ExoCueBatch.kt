package app.exotext

/** The cues exoplayer2 hands to Player.Listener.onCues: the library's own cue group. */
typealias ExoCueBatch = com.google.android.exoplayer2.text.CueGroup
