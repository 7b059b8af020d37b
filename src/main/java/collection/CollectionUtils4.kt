package collection

/** List helpers of the player's page and queue code. */
object CollectionUtils4 {
    /** Adds every element of source (if any) to target. */
    @JvmStatic
    fun <T> appendTo(source: Iterable<T>?, target: MutableCollection<in T>) {
        if (source != null) target.addAll(source)
    }

    /** Removes the elements for which the predicate answers true; true when any was removed. */
    @JvmStatic
    fun <T> removeWhere(items: MutableList<T>, predicate: (T) -> Any?): Boolean {
        var removed = false
        val it = items.iterator()
        while (it.hasNext()) {
            if (predicate(it.next()) == true) {
                it.remove()
                removed = true
            }
        }
        return removed
    }
}
