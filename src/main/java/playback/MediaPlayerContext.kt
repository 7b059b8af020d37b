package playback

/** The player a control view is bound to. */
interface MediaPlayerContext
