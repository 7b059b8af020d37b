package app.concurrency2

import kotlinx.coroutines.c0_2
import kotlinx.coroutines.j0
import kotlinx.coroutines.sync.d_2
import kotlinx.coroutines.t0_2
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

object ConcurrencyBootstrap {
    /**
     * Initialised once, on first access to ConcurrencyBootstrap. The JVM's class initialisation
     * makes this thread-safe.
     */
    val scope: h10.d_2

    // Only scope is retained; the other instances are created and discarded.
    init {
        AtomicBoolean(false)
        AtomicLong(1L)
        d_2.a()
        val service: ExecutorService = Executors.newSingleThreadExecutor()
        c0_2.a(t0_2(service))
        c0_2.a(j0.b)
        LinkedHashMap<Any, Any>()
        AtomicBoolean(false)
        scope = h10.d_2()
        ArrayList<Any>()
    }
}
