package logging

/** Prints log lines of any length at a priority, and describes the thread a line came from. */
interface LogPrinter {
    fun logLong(priority: Int, tag: String, msg: String)

    fun describeThread(value: Any?): String
}
