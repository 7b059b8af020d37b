@file:JvmName("ToArrayList")

package collection

/** A new ArrayList holding these items (the list pages' copies of a module's items). */
fun <T> Collection<T>.toArrayList(): ArrayList<T> = CollectionUtils.toArrayList(this)
