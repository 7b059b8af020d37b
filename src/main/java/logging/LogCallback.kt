package logging

/** Where a component sends its log lines: tag, message, and whether the line is an error. */
interface LogCallback {
    fun log(tag: String, message: String, flag: Boolean)
}
