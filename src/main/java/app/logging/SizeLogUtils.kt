package app.logging

import android.util.Log

/** Log lines of a text followed by a count; a line with the flag set is always written (info level). */
object SizeLogUtils {
    @JvmStatic
    fun logDebugWithFlagThenSize(size: Int, prefix: String, tag: String, always: Boolean) {
        val line = prefix + size
        if (always) Log.i(tag, line) else Log.d(tag, line)
    }
}
