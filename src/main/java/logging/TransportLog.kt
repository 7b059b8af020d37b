package logging

import android.util.Log

/** Log lines of the event transport, under tags prefixed "TRuntime." (e.g. "TRuntime.CctTransportBackend"). */
object TransportLog {
    private const val PREFIX = "TRuntime."

    @JvmStatic
    fun tag(name: String): String = PREFIX + name

    @JvmStatic
    fun error(name: String, message: String, error: Throwable?) {
        val tag = tag(name)
        if (Log.isLoggable(tag, Log.ERROR)) {
            Log.e(tag, message, error)
        }
    }

    /** Logs a formatted line (format with one argument) when the tag's debug level is on. */
    @JvmStatic
    fun debug(name: String, format: String, arg: Any?) {
        val tag = tag(name)
        if (Log.isLoggable(tag, Log.DEBUG)) {
            Log.d(tag, String.format(format, arg))
        }
    }
}
