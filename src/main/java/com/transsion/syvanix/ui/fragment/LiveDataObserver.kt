/*
 * Wraps a one-argument function as a lifecycle Observer that hands each changed value straight to
 * it, taking equality and hash from the wrapped function.
 */
package com.transsion.syvanix.ui.fragment

import kotlin.jvm.internal.FunctionAdapter

class LiveDataObserver(
    private val kind: Int,
    private val function: Function1<Any?, Unit>
) : androidx.lifecycle.Observer<Any?>, FunctionAdapter {

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Any Observer that is also a FunctionAdapter counts as equal when both delegate to equal
     * functions, whatever its concrete class.
     */
    override fun equals(other: Any?): Boolean =
        if (other is androidx.lifecycle.Observer<*> && other is FunctionAdapter) {
            getFunctionDelegate() == other.getFunctionDelegate()
        } else {
            false
        }

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
