package timeformat

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The schedule calendar's days: the server's "yyyy-MM-dd" text and the label shown for it. */
object DateFormatUtils {
    /** The day the text names; today when it cannot be read. */
    @JvmStatic
    fun toDate(date: String?): Date =
        date?.let { runCatching { SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(it) }.getOrNull() } ?: Date()

    @JvmStatic
    fun formatDate(format: SimpleDateFormat, date: Date): String = format.format(date)
}
