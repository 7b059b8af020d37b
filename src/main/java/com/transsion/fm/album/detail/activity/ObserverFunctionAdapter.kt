/*
 * Wraps a one-argument function as a LiveData Observer that also exposes that function through
 * FunctionAdapter. Each change value goes straight to the function, and its result is dropped.
 * Equality and hash code come from the wrapped function alone, so two wrappers around the same
 * function count as the same observer in LiveData's bookkeeping, for example when removing one.
 * The kind field selects a branch in every method, yet each branch, else included, does the same
 * thing, so any Int value behaves alike.
 */
package com.transsion.fm.album.detail.activity

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class ObserverFunctionAdapter(
    @JvmField val kind: Int,
    @JvmField val function: Function1<Any?, Any?>,
) : Observer<Any?>, FunctionAdapter {

    /**
     * LiveData calls this for each update it delivers; the value is passed through unchanged, null
     * included, and whatever the function returns is ignored.
     */
    override fun onChanged(value: Any?) {
        // Branches 0 to 22 and else all make the identical call, so a new kind value needs no new
        // branch here.
        when (kind) {
            0 -> {
                function.invoke(value)
                return
            }
            1 -> {
                function.invoke(value)
                return
            }
            2 -> {
                function.invoke(value)
                return
            }
            3 -> {
                function.invoke(value)
                return
            }
            4 -> {
                function.invoke(value)
                return
            }
            5 -> {
                function.invoke(value)
                return
            }
            6 -> {
                function.invoke(value)
                return
            }
            7 -> {
                function.invoke(value)
                return
            }
            8 -> {
                function.invoke(value)
                return
            }
            9 -> {
                function.invoke(value)
                return
            }
            10 -> {
                function.invoke(value)
                return
            }
            11 -> {
                function.invoke(value)
                return
            }
            12 -> {
                function.invoke(value)
                return
            }
            13 -> {
                function.invoke(value)
                return
            }
            14 -> {
                function.invoke(value)
                return
            }
            15 -> {
                function.invoke(value)
                return
            }
            16 -> {
                function.invoke(value)
                return
            }
            17 -> {
                function.invoke(value)
                return
            }
            18 -> {
                function.invoke(value)
                return
            }
            19 -> {
                function.invoke(value)
                return
            }
            20 -> {
                function.invoke(value)
                return
            }
            21 -> {
                function.invoke(value)
                return
            }
            22 -> {
                function.invoke(value)
                return
            }
            else -> {
                // Kinds above 22 or below 0 land here and behave like the numbered ones.
                function.invoke(value)
                return
            }
        }
    }

    /**
     * Returns the wrapped function for every kind; equals and hashCode below build on this value,
     * so changing what it returns changes observer identity too.
     */
    override fun getFunctionDelegate(): Function<*> {
        when (kind) {
            // Because function is a val and kind does not affect the returned value, the delegate
            // stays fixed for the object's whole life.
            0 -> return function
            1 -> return function
            2 -> return function
            3 -> return function
            4 -> return function
            5 -> return function
            6 -> return function
            7 -> return function
            8 -> return function
            9 -> return function
            10 -> return function
            11 -> return function
            12 -> return function
            13 -> return function
            14 -> return function
            15 -> return function
            16 -> return function
            17 -> return function
            18 -> return function
            19 -> return function
            20 -> return function
            21 -> return function
            22 -> return function
            else -> return function
        }
    }

    /**
     * Accepts any object that is both an Observer and a FunctionAdapter, not only this class, and
     * compares the two delegates with the delegate's own equals.
     */
    override fun equals(other: Any?): Boolean {
        when (kind) {
            // Example: adapters with kind 1 and kind 9 around the same lambda f both return f, so
            // f == f gives true even though their kinds differ; null or a plain Observer gives
            // false.
            0 -> return if (other is Observer<*> && other is FunctionAdapter)
                getFunctionDelegate() == other.getFunctionDelegate() else false
            1 -> return if (other is Observer<*> && other is FunctionAdapter)
                getFunctionDelegate() == other.getFunctionDelegate() else false
            2 -> return if (other is Observer<*> && other is FunctionAdapter)
                getFunctionDelegate() == other.getFunctionDelegate() else false
            3 -> return if (other is Observer<*> && other is FunctionAdapter)
                getFunctionDelegate() == other.getFunctionDelegate() else false
            4 -> return if (other is Observer<*> && other is FunctionAdapter)
                getFunctionDelegate() == other.getFunctionDelegate() else false
            5 -> return if (other is Observer<*> && other is FunctionAdapter)
                getFunctionDelegate() == other.getFunctionDelegate() else false
            6 -> return if (other is Observer<*> && other is FunctionAdapter)
                getFunctionDelegate() == other.getFunctionDelegate() else false
            7 -> return if (other is Observer<*> && other is FunctionAdapter)
                getFunctionDelegate() == other.getFunctionDelegate() else false
            8 -> return if (other is Observer<*> && other is FunctionAdapter)
                getFunctionDelegate() == other.getFunctionDelegate() else false
            9 -> return if (other is Observer<*> && other is FunctionAdapter)
                getFunctionDelegate() == other.getFunctionDelegate() else false
            10 -> return if (other is Observer<*> && other is FunctionAdapter)
                getFunctionDelegate() == other.getFunctionDelegate() else false
            11 -> return if (other is Observer<*> && other is FunctionAdapter)
                getFunctionDelegate() == other.getFunctionDelegate() else false
            12 -> return if (other is Observer<*> && other is FunctionAdapter)
                getFunctionDelegate() == other.getFunctionDelegate() else false
            13 -> return if (other is Observer<*> && other is FunctionAdapter)
                getFunctionDelegate() == other.getFunctionDelegate() else false
            14 -> return if (other is Observer<*> && other is FunctionAdapter)
                getFunctionDelegate() == other.getFunctionDelegate() else false
            15 -> return if (other is Observer<*> && other is FunctionAdapter)
                getFunctionDelegate() == other.getFunctionDelegate() else false
            16 -> return if (other is Observer<*> && other is FunctionAdapter)
                getFunctionDelegate() == other.getFunctionDelegate() else false
            17 -> return if (other is Observer<*> && other is FunctionAdapter)
                getFunctionDelegate() == other.getFunctionDelegate() else false
            18 -> return if (other is Observer<*> && other is FunctionAdapter)
                getFunctionDelegate() == other.getFunctionDelegate() else false
            19 -> return if (other is Observer<*> && other is FunctionAdapter)
                getFunctionDelegate() == other.getFunctionDelegate() else false
            20 -> return if (other is Observer<*> && other is FunctionAdapter)
                getFunctionDelegate() == other.getFunctionDelegate() else false
            21 -> return if (other is Observer<*> && other is FunctionAdapter)
                getFunctionDelegate() == other.getFunctionDelegate() else false
            22 -> return if (other is Observer<*> && other is FunctionAdapter)
                getFunctionDelegate() == other.getFunctionDelegate() else false
            else -> return if (other is Observer<*> && other is FunctionAdapter)
                getFunctionDelegate() == other.getFunctionDelegate() else false
        }
    }

    /**
     * This hashes the same delegate that equals compares, so adapters that are equal share a hash
     * code as long as the delegate's own equals and hashCode agree.
     */
    override fun hashCode(): Int {
        when (kind) {
            0 -> return getFunctionDelegate().hashCode()
            1 -> return getFunctionDelegate().hashCode()
            2 -> return getFunctionDelegate().hashCode()
            3 -> return getFunctionDelegate().hashCode()
            4 -> return getFunctionDelegate().hashCode()
            5 -> return getFunctionDelegate().hashCode()
            6 -> return getFunctionDelegate().hashCode()
            7 -> return getFunctionDelegate().hashCode()
            8 -> return getFunctionDelegate().hashCode()
            9 -> return getFunctionDelegate().hashCode()
            10 -> return getFunctionDelegate().hashCode()
            11 -> return getFunctionDelegate().hashCode()
            12 -> return getFunctionDelegate().hashCode()
            13 -> return getFunctionDelegate().hashCode()
            14 -> return getFunctionDelegate().hashCode()
            15 -> return getFunctionDelegate().hashCode()
            16 -> return getFunctionDelegate().hashCode()
            17 -> return getFunctionDelegate().hashCode()
            18 -> return getFunctionDelegate().hashCode()
            19 -> return getFunctionDelegate().hashCode()
            20 -> return getFunctionDelegate().hashCode()
            21 -> return getFunctionDelegate().hashCode()
            22 -> return getFunctionDelegate().hashCode()
            else -> return getFunctionDelegate().hashCode()
        }
    }
}
