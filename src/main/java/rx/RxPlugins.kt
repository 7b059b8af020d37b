package rx

import kotlin.math.roundToInt

object RxPlugins {
    /** The nearest whole number (halves round up); NaN throws. */
    @JvmStatic
    fun roundToInt(value: Float): Int = value.roundToInt()
}
