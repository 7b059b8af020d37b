package format

/** Formats a throwable's stack trace for a log line (null when there is nothing to print). */
interface CueStore {
    fun formatStackTrace(throwable: Any): String?
}
