package collection

/** Read-only lists built from their items. */
object CollectionBuilders {
    @JvmStatic
    fun <T> listOf(vararg items: T): List<T> = java.util.Collections.unmodifiableList(items.toList())
}
