package logger

import android.util.Log

/** The ad and database modules' log: [priority] is an android.util.Log priority (4 info, 6 error). */
object AppLogger {
    private const val TAG = "AppLogger"

    @JvmStatic
    fun log(kind: Int, priority: Int, tag: String, message: String) {
        Log.println(priority, tag.ifEmpty { TAG }, "[$kind] $message")
    }

    @JvmStatic
    fun log(kind: Int, priority: Int, message: String) {
        log(kind, priority, TAG, message)
    }

    @JvmStatic
    fun log(tag: String, message: String) {
        Log.d(tag.ifEmpty { TAG }, message)
    }

    @JvmStatic
    fun d(message: String) {
        Log.d(TAG, message)
    }
}
