package logconfig

/**
 * How a component's log is written: whether logging is on, the name of the log file for a given
 * time, and where each line goes (tag, message, and whether it must be written even when off).
 */
interface LogConfig {
    fun isEnabled(): Boolean

    fun logName(time: Long): String

    fun onLog(tag: String, msg: String, flag: Boolean)
}
