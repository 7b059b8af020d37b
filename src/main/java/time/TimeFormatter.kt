package time

import java.util.Locale

/** The seek text of the short-video players: a position in milliseconds as "mm:ss", or "h:mm:ss" from an hour on. */
object TimeFormatter {
    @JvmStatic
    fun format(ms: Int): String {
        val totalSeconds = maxOf(ms, 0) / 1000
        val hours = totalSeconds / 3600
        val minutes = totalSeconds % 3600 / 60
        val seconds = totalSeconds % 60
        return if (hours > 0) {
            String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
        } else {
            String.format(Locale.US, "%02d:%02d", minutes, seconds)
        }
    }
}
