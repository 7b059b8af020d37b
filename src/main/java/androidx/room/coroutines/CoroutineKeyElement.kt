package androidx.room.coroutines

import androidx.room.PooledConnection
import kotlin.coroutines.CoroutineContext

/**
 * A coroutine context element that holds a reference to a connection wrapper.
 */
internal class CoroutineKeyElement(
    /** The connection reference held by this element. */
    val connectionWrapper: PooledConnection,
) : CoroutineContext.Element {
    override val key: CoroutineContext.Key<*> = Key

    /**
     * Serves as its own key, so context[CoroutineKeyElement] finds this element.
     */
    companion object Key : CoroutineContext.Key<CoroutineKeyElement>
}
