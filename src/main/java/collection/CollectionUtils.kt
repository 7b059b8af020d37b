package collection

/**
 * List helpers the Java and Kotlin code share.
 */
object CollectionUtils {

    @JvmStatic
    fun <T> getOrNull(index: Int, list: List<T>): T? = list.getOrNull(index)

    @JvmStatic
    fun <T> firstOrNull(items: Iterable<T>): T? = items.firstOrNull()

    @JvmStatic
    fun <T> lastOrNull(items: Iterable<T>): T? = items.lastOrNull()

    @JvmStatic
    fun <T> toList(items: Iterable<T>): List<T> = items.toList()

    @JvmStatic
    fun <T> toArrayList(items: Collection<T>): ArrayList<T> = ArrayList(items)

    /** The first item; the list must not be empty. */
    @JvmStatic
    fun <T> getItem(items: List<T>): T = items[0]

    /**
     * The items as text, each through transform when given, joined by separator; past limit items
     * (a negative limit means all) "..." ends the text.
     */
    @JvmStatic
    fun <T> joinToString(
        items: Iterable<T>,
        separator: CharSequence,
        prefix: CharSequence?,
        postfix: CharSequence?,
        transform: ((T) -> CharSequence)?,
        limit: Int
    ): String = items.joinToString(separator, prefix ?: "", postfix ?: "", limit, "...", transform)
}
