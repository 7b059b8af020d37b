package unnamed

import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/** The worker threads of chunked uploads: at most [poolSize] chunks upload at once, the rest wait in order. */
class UploadExecutor(poolSize: Int = 3) {
    private val pool = ThreadPoolExecutor(poolSize, poolSize, 30, TimeUnit.SECONDS, LinkedBlockingQueue())

    val maximumPoolSize: Int
        get() = pool.maximumPoolSize

    fun submit(task: Runnable) {
        pool.execute(task)
    }
}
