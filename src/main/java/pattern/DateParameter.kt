package pattern

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** `{d}` / `{d format}`: the log time in the given date format. */
class DateParameter(placeholder: String, val format: String) : LayoutParameter(placeholder) {
    private val formatter = object : ThreadLocal<SimpleDateFormat>() {
        override fun initialValue(): SimpleDateFormat = SimpleDateFormat(format, Locale.US)
    }

    override fun fill(timeMillis: Long, level: Int, tag: String?, message: String?): String =
        formatter.get()!!.format(Date(timeMillis))
}
