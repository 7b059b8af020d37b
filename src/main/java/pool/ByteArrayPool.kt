package pool

/**
 * A per-owner marker object handed to the player's components (kind tells the owners apart: 16 the
 * web activity holder, 23 the audio player's sequence tracker); the holders read nothing from it.
 */
class ByteArrayPool(@JvmField val kind: Int)
