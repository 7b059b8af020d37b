package fz

import collection.CollectionUtils

/** The list helpers the player, album and audio code call by these names (see CollectionUtils). */
@Suppress("ClassName")
object ListHelpers {
    /** The element at [index], or null when the index is outside the list (negative included). */
    @JvmStatic
    fun <E> X(index: Int, list: List<E>): E? = CollectionUtils.getOrNull(index, list)

    /** The first element, or null for an empty list. */
    @JvmStatic
    fun <E> W(list: List<E>): E? = CollectionUtils.firstOrNull(list)

    /** The non-null elements, in order. */
    @JvmStatic
    fun <E : Any> T(items: Iterable<E?>): List<E> = items.filterNotNull()

    /** A new mutable list holding the elements. */
    @JvmStatic
    fun <E> q0(items: Collection<E>): MutableList<E> = CollectionUtils.toArrayList(items)

    /** A read-only snapshot of the elements, so later changes to the source don't show. */
    @JvmStatic
    fun <E> p0(items: Iterable<E>): List<E> = CollectionUtils.toList(items)
}
