package app.audio

/** The item the basic playback manager plays, known by its id. */
class AudioItem(@JvmField val itemId: String?)
