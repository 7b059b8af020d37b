package recordlog

import android.util.Log
import java.util.Locale

/** The recorder's log lines. */
object Logger {
    @JvmStatic
    fun i(tag: String, msg: String) {
        Log.i(tag, msg)
    }

    @JvmStatic
    fun e(tag: String, msg: String) {
        Log.e(tag, msg)
    }

    /** The message with its arguments filled in (e.g. "%s" with a path). */
    @JvmStatic
    fun format(format: String, vararg args: Any?): String = String.format(Locale.getDefault(), format, *args)

    /** A log tag cut to [maxLength] characters. */
    @JvmStatic
    fun makeTag(maxLength: Int, name: String): String = if (name.length > maxLength) name.substring(0, maxLength) else name
}
