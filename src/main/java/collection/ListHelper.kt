package collection

/** Small list helpers shared by the album and storage code. */
object ListHelper {
    /** The element at [index], or null when the index is outside the list. */
    @JvmStatic
    fun <T> X(index: Int, list: List<T>?): T? = list?.getOrNull(index)

    /** The first element (the newest of a history list), or null for an empty list. */
    @JvmStatic
    fun <T> W(list: List<T>?): T? = list?.firstOrNull()

    /** A snapshot of the items as a list. */
    @JvmStatic
    fun <T> p0(items: Iterable<T>): List<T> = items.toList()
}
