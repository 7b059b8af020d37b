package numbers

/** Clamps numbers to a bound. */
object NumberUtils {
    @JvmStatic
    fun atLeast(value: Long, minimum: Long): Long = if (value < minimum) minimum else value
}
