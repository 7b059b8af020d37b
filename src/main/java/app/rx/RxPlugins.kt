package app.rx

import io.reactivex.rxjava3.exceptions.Exceptions
import kotlin.math.roundToInt as kRoundToInt

/** Small helpers of the stream and animation code: rounding to Int and the fatal-error check. */
object RxPlugins {
    /** Rounds half up to the nearest Int; NaN is refused. */
    @JvmStatic
    fun roundToInt(value: Double): Int = value.kRoundToInt()

    @JvmStatic
    fun roundToInt(value: Float): Int = value.kRoundToInt()

    /**
     * Before a failure that can't be delivered is reported elsewhere: a fatal error (out of memory,
     * linkage and the like) is rethrown at once.
     */
    @JvmStatic
    fun reportUndeliverable(error: Throwable) {
        Exceptions.throwIfFatal(error)
    }
}
