package androidx.lifecycle

/**
 * The app's MutableLiveData under its short name: d() reads the value; i() and l() set it, at once
 * on the main thread and through postValue from any other thread (all from ThreadSafeLiveData).
 */
open class AppLiveData<T> : ThreadSafeLiveData<T> {
    constructor() : super()
    constructor(value: T) : super(value)
}
