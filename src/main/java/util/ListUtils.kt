package util

/** Safe list lookups. */
object ListUtils {
    /** The element at position, or null when the list is null or the position is out of range. */
    @JvmStatic
    fun itemAt(position: Int, list: List<*>?): Any? =
        if (list == null || position < 0 || position >= list.size) null else list[position]
}
