package startup

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * Starts a suspending block with a receiver in the caller's thread, without a dispatcher, and gives
 * back its result or COROUTINE_SUSPENDED; completion gets the result when the block suspended.
 */
object CoroutineStarter {
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun startUnintercepted(block: Any, receiver: Any?, completion: Any): Any? {
        val function = block as suspend Any?.() -> Any?
        return function.startCoroutineUninterceptedOrReturn(receiver, completion as Continuation<Any?>)
    }
}
