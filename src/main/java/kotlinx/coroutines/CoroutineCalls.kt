package kotlinx.coroutines

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/** The coroutine builders under the short names their Java callers use. */
object CoroutineCalls {
    /** A scope over context (a Job is added when context has none). */
    @JvmStatic
    fun a(context: CoroutineContext): CoroutineScope = CoroutineScope(context)

    /**
     * launch on scope. A null context or start means launch's default (the mask says which
     * arguments were left out: bit 1 context, bit 2 start).
     */
    @JvmStatic
    fun x(
        scope: CoroutineScope,
        context: CoroutineContext?,
        start: CoroutineStart?,
        block: suspend CoroutineScope.() -> Unit,
        mask: Int
    ): Job = scope.launch(
        if (mask and 1 != 0 || context == null) EmptyCoroutineContext else context,
        if (mask and 2 != 0 || start == null) CoroutineStart.DEFAULT else start,
        block
    )

    /** runBlocking(block): runs block on the calling thread until it completes. */
    @JvmStatic
    fun <T> D(block: suspend CoroutineScope.() -> T): T = runBlocking(block = block)

    /** withContext(context, block). */
    @JvmStatic
    suspend fun <T> K(context: CoroutineContext, block: suspend CoroutineScope.() -> T): T =
        withContext(context, block)
}
