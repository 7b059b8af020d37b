/*
 * Holds one process-wide scope of type h10.d_2, built in the object's init block. A Kotlin object
 * runs that block once, on first access, under JVM class initialization.
 */
package app.concurrency2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

object ConcurrencyBootstrap {
    val scope: h10.d_2

    // Only scope is retained; the other instances are created and discarded.
    init {
        AtomicBoolean(false)
        AtomicLong(1L)
        Mutex()
        val service: ExecutorService = Executors.newSingleThreadExecutor()
        CoroutineScope(service.asCoroutineDispatcher())
        CoroutineScope(Dispatchers.IO)
        LinkedHashMap<Any, Any>()
        AtomicBoolean(false)
        // scope is a val, so init must assign it exactly once.
        scope = h10.d_2()
        ArrayList<Any>()
    }
}
