package collections

/** List lookups that give null instead of throwing. */
object ListUtils {
    /** The element at index, or null when the list is null or the index is outside it. */
    @JvmStatic
    fun getOrNull(index: Int, list: List<*>?): Any? =
        if (list == null || index < 0 || index >= list.size) null else list[index]
}
