/*
 * Gives Java callers a static way to check whether a collection that may be null holds anything.
 */
package common

/** Null-safe collection checks. */
object CollectionUtil {
    /**
     * Both null and empty give false.
     */
    @JvmStatic
    fun isNotEmpty(collection: Collection<*>?): Boolean = collection != null && collection.isNotEmpty()
}
