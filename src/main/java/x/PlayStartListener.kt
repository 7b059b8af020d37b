package x

/** Hears that the item at a list position, with the given id, started playing. */
interface PlayStartListener {
    fun e(pos: Int, id: Long)
}
