package unnamed

import androidx.lifecycle.MutableLiveData

/**
 * Observable state of a view model: the last value set, delivered to the observers of live
 * lifecycle owners.
 */
class LiveState<T> : MutableLiveData<T>() {

    /** Sets [value] from any thread (request callbacks); observers get it on the main thread. */
    fun post(value: T) = postValue(value)
}
