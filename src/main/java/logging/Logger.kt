package logging

import android.util.Log

/**
 * The players' and pages' log calls: a tag, a message and whether the message also counts for the
 * app's log settings (then it is written even when the tag's own level is off).
 */
object Logger {

    private const val PREFIX = "FM/"

    @JvmStatic
    val instance: Logger
        get() = this

    private fun write(priority: Int, tag: String, msg: String, useLoggerConfig: Boolean) {
        val fullTag = PREFIX + tag
        if (useLoggerConfig || Log.isLoggable(fullTag, priority)) {
            Log.println(priority, fullTag, msg)
        }
    }

    @JvmStatic
    fun d(tag: String, msg: String, useLoggerConfig: Boolean) = write(Log.DEBUG, tag, msg, useLoggerConfig)

    @JvmStatic
    fun log(tag: String, msg: String, useLoggerConfig: Boolean) = write(Log.INFO, tag, msg, useLoggerConfig)

    @JvmStatic
    fun info(tag: String, msg: String, useLoggerConfig: Boolean) = write(Log.INFO, tag, msg, useLoggerConfig)

    @JvmStatic
    fun warn(tag: String, msg: String, useLoggerConfig: Boolean) = write(Log.WARN, tag, msg, useLoggerConfig)

    @JvmStatic
    fun error(tag: String, msg: String, useLoggerConfig: Boolean) = write(Log.ERROR, tag, msg, useLoggerConfig)

    fun e(tag: String, msg: String, useLoggerConfig: Boolean) = write(Log.ERROR, tag, msg, useLoggerConfig)

    /** A message without a tag of its own. */
    /** Writes an info line under [tag] (no tag: "Logger"). */
    @JvmStatic
    fun write(tag: String?, msg: String, useLoggerConfig: Boolean) =
        write(Log.INFO, tag ?: "Logger", msg, useLoggerConfig)

    @JvmStatic
    fun logMessage(msg: String, useLoggerConfig: Boolean) = write(Log.INFO, "Logger", msg, useLoggerConfig)

    /** A number after its label, e.g. "onPageSelected:2". */
    @JvmStatic
    fun logValue(value: Int, label: String, tag: String, useLoggerConfig: Boolean) =
        write(Log.INFO, tag, label + value, useLoggerConfig)
}
