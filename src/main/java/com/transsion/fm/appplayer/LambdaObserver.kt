/*
 * Adapts an ActionDispatcher into a LiveData Observer that hands each value to it. Equality and
 * hash follow the wrapped dispatcher, so two wrappers of one dispatcher count as the same
 * observer.
 */
package com.transsion.fm.appplayer

import androidx.lifecycle.Observer
import app.callbacks2.ActionDispatcher
import kotlin.jvm.internal.FunctionAdapter

class LambdaObserver(private val function: ActionDispatcher) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        function.invoke(value)
    }
    override fun getFunctionDelegate(): Function<*> = function
    override fun equals(other: Any?): Boolean {
        return if (other is Observer<*> && other is FunctionAdapter) getFunctionDelegate() == other.functionDelegate else false
    }
    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
