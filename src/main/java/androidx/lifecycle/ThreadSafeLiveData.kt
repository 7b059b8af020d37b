package androidx.lifecycle

import android.os.Looper

/**
 * The app's MutableLiveData under its short name (AppLiveData builds on it): d() reads the value; i() and
 * l() set it, at once on the main thread and through postValue from any other thread; j() removes
 * an observer.
 */
open class ThreadSafeLiveData<T> : MutableLiveData<T> {
    constructor() : super()
    constructor(value: T) : super(value)

    fun d(): T? = value

    fun i(value: T) {
        update(value)
    }

    fun l(value: T) {
        update(value)
    }

    fun j(observer: Observer<in T>) {
        removeObserver(observer)
    }

    private fun update(value: T) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            setValue(value)
        } else {
            postValue(value)
        }
    }
}
