/*
 * A singleton coroutine dispatcher that forwards every dispatch and dispatch-needed check straight
 * to Dispatchers.Default, so its work runs on that shared pool.
 */
package androidx.work

import kotlin.coroutines.CoroutineContext as ExecutionContext

object e_2 : kotlinx.coroutines.CoroutineDispatcher() {
        @JvmField
        val b: kotlinx.coroutines.CoroutineDispatcher = kotlinx.coroutines.Dispatchers.Default

        override fun dispatch(context: ExecutionContext, block: Runnable) =
        b.dispatch(context, block)

        override fun isDispatchNeeded(context: ExecutionContext): Boolean =
        b.isDispatchNeeded(context)
        }
