package com.transsion.fm.ugc.publish.album

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Observer that forwards each value to a Kotlin function; equality follows the wrapped function
class FunctionObserver<T>(private val callback: (T?) -> Unit) : Observer<T>, FunctionAdapter {
    override fun onChanged(value: T) {
        callback.invoke(value)
    }

    override fun getFunctionDelegate(): Function<*> = callback

    override fun equals(other: Any?): Boolean {
        // Any observer that also implements FunctionAdapter can match, so two wrappers around the
        // same function compare equal.
        if (other !is Observer<*> || other !is FunctionAdapter) return false
        return getFunctionDelegate() == other.getFunctionDelegate()
    }

    /**
     * Hashes the same delegate that equals compares, so equal wrappers always share a hash.
     */
    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
