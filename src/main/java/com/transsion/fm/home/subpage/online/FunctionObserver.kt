/*
 * Adapts an OnlineDataCallback into a LiveData Observer that forwards each value to it. Equality
 * and hash code follow the wrapped callback, so two wrappers around one callback count as the same
 * observer.
 */
package com.transsion.fm.home.subpage.online

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver(private val function: OnlineDataCallback) :
    Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean {
        if (other !is Observer<*> || other !is FunctionAdapter) {
            return false
        }
        return getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
