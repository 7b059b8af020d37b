package unnamed

import android.os.Looper
import androidx.lifecycle.MutableLiveData

/**
 * Observable state of a view model whose value may be set from any thread: n(value) sets it at
 * once on the main thread and posts it from others.
 */
class AnyThreadLiveData<T> : MutableLiveData<T> {

    constructor() : super()

    /** Starts holding the given value. */
    constructor(initial: T) : super(initial)

    fun n(value: T) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            setValue(value)
        } else {
            postValue(value)
        }
    }
}
