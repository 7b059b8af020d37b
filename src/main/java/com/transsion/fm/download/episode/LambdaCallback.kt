/*
 * Wraps a no-argument callback as a one-argument function. Kinds 0 and 1 require a Boolean
 * argument, ignore its value and return Unit. Any other kind returns the callback's own result.
 */
package com.transsion.fm.download.episode

class LambdaCallback(private val kind: Int, private val callback: () -> Any?) : (Any) -> Any? {

    override fun invoke(p1: Any): Any? {
        return when (kind) {
            0 -> {
                // The argument must be a Boolean; its value is ignored
                p1 as Boolean
                callback.invoke()
                Unit
            }
            1 -> {
                p1 as Boolean
                callback.invoke()
                Unit
            }
            else -> callback.invoke()
        }
    }
}
