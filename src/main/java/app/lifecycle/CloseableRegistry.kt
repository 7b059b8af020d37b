package app.lifecycle

import java.util.LinkedHashMap
import java.util.LinkedHashSet

/**
 * Keeps a set of [AutoCloseable]s. Once [isClosed] is set, a newly added closeable is closed
 * at once instead of being kept.
 */
class CloseableRegistry {
    val lock = Any()

    /**
     * Both collections are guarded by lock. The linked implementations keep insertion order.
     */
    val keyedCloseables: MutableMap<String, AutoCloseable> = LinkedHashMap()
    val closeables: MutableSet<AutoCloseable> = LinkedHashSet()

    /**
     * Volatile because addCloseable reads this flag outside the lock.
     */
    @Volatile
    var isClosed: Boolean = false

    /**
     * Adds a [AutoCloseable] to the set of closeables.
     *
     * If the CloseableRegistry is already closed then the newly added `AutoCloseable`
     * will be closed immediately.
     *
     * @param closeable the `AutoCloseable` to add.
     */
    fun addCloseable(closeable: AutoCloseable) {
        if (isClosed) {
            // An exception from closing reaches the caller of addCloseable, wrapped in
            // RuntimeException.
            closeQuietly(closeable)
            return
        }
        synchronized(lock) { closeables.add(closeable) }
    }

    companion object {
        /**
         * Closes the Closeable, rethrowing any exception wrapped in a [RuntimeException].
         * Does nothing if the `closeable` is `null`.
         *
         * @param closeable to close.
         */
        @JvmStatic
        fun closeQuietly(closeable: AutoCloseable?) {
            // A failure from close is rethrown, not swallowed.
            try {
                closeable?.close()
            } catch (e: Exception) {
                throw RuntimeException(e)
            }
        }
    }
}
