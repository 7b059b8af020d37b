/*
 * Helps work code wait on futures. The suspending method resumes a coroutine when a
 * ListenableFuture finishes, and the blocking method waits on any Future through interrupts.
 */
package androidx.work.impl

import androidx.work.DirectExecutor
import androidx.work.ListenableWorker
import androidx.work.Logger
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.concurrent.ExecutionException
import java.util.concurrent.Future

object WorkerFutures {

    @JvmField
    val a: String = Logger.tagWithPrefix("WorkerWrapper")

    /**
     * A future that is already done is read at once through b, and an ExecutionException is
     * unwrapped to its cause. Otherwise a listener on the direct executor resumes the coroutine,
     * and cancelling the coroutine runs a handler given the worker and the future.
     */
    @JvmStatic
    suspend fun <T> a(future: ListenableFuture<T>, worker: ListenableWorker): T {
        try {
            if (future.isDone) {
                return b(future)
            }
        } catch (e: ExecutionException) {
            throw e.cause!!
        }
        return suspendCancellableCoroutine { continuation ->
            future.addListener(ToContinuation(future, continuation), DirectExecutor.INSTANCE)
            continuation.invokeOnCancellation(`WorkerWrapperKt$awaitWithin$2$1`(worker, future))
        }
    }

    // Waits for the result while ignoring interrupts; the interrupt flag is restored afterwards.
    @JvmStatic
    fun <T> b(future: Future<T>): T {
        var interrupted = false
        while (true) {
            val result = try {
                future.get()
            } catch (e: InterruptedException) {
                // An interrupt is noted and get is retried, so b returns or throws only once the
                // future has finished.
                interrupted = true
                continue
            } catch (e: Throwable) {
                if (interrupted) {
                    Thread.currentThread().interrupt()
                }
                throw e
            }
            if (interrupted) {
                Thread.currentThread().interrupt()
            }
            return result
        }
    }
}
