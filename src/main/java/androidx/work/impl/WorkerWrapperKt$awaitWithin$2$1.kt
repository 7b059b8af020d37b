package androidx.work.impl

import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import com.google.common.util.concurrent.ListenableFuture

/**
 * Run when the coroutine that awaits a worker's future is cancelled (WorkerFutures.a): the worker is told
 * to stop (for no known reason) and its future is cancelled without interrupting it.
 */
class `WorkerWrapperKt$awaitWithin$2$1`(
    private val worker: ListenableWorker,
    private val future: ListenableFuture<*>,
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        worker.stop(WorkInfo.STOP_REASON_UNKNOWN)
        future.cancel(false)
    }
}
