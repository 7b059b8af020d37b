package unnamed

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

/**
 * The app's shared background threads: ioExecutor runs blocking work (disk, network, database).
 */
object ThreadPools {
    private val count = AtomicInteger()

    val ioExecutor: ExecutorService = Executors.newCachedThreadPool(ThreadFactory { r ->
        Thread(r, "app-io-" + count.incrementAndGet()).apply { isDaemon = true }
    })
}
