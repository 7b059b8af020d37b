package x

/** Hears that the item at a list position, with the given id, started playing. */
interface a_2 {
    fun e(pos: Int, id: Long)
}
