package timeutil

import java.text.SimpleDateFormat
import java.util.Date

/** Time values of the radio schedule, which the server sends as text. */
object RxPlugins {
    /**
     * The epoch time in milliseconds: a value below 10^12 is taken as seconds; text that is not a
     * number gives 0.
     */
    @JvmStatic
    fun toMillis(time: String): Long {
        val value = time.trim().toLongOrNull() ?: return 0L
        return if (value in 0 until 1_000_000_000_000L) value * 1000L else value
    }

    /** [millis] as [format] writes it (e.g. "HH:mm" gives "08:30"). */
    @JvmStatic
    fun formatTime(format: SimpleDateFormat, millis: Long): String = format.format(Date(millis))
}
