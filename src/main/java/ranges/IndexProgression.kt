package ranges

/** A run of int indexes from first to last (inclusive) by step, like an IntProgression. */
open class IndexProgression(val first: Int, val last: Int, val step: Int)
