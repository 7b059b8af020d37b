package floating.view.state

/** The playback session registry under the name the FM player code uses (the same object). */
typealias PlaybackSessionState = PlaybackSessionRegistry
