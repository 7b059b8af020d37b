package math

/** Clamps numbers to a bound. */
object RangeUtils {
    @JvmStatic
    fun atLeast(value: Long, minimum: Long): Long = if (value < minimum) minimum else value
}
