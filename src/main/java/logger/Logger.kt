package logger

import android.util.Log

/** Log lines of the album and subtitle pages; [force] raises a debug line to info. */
object Logger {
    @JvmStatic
    @JvmOverloads
    fun d(tag: String, msg: String, force: Boolean = false) {
        if (force) Log.i(tag, msg) else Log.d(tag, msg)
    }

    @JvmStatic
    @JvmOverloads
    fun i(tag: String, msg: String, force: Boolean = false) {
        Log.i(tag, msg)
    }

    @JvmStatic
    @JvmOverloads
    fun w(tag: String, msg: String, force: Boolean = false) {
        Log.w(tag, msg)
    }

    @JvmStatic
    @JvmOverloads
    fun e(tag: String, msg: String, force: Boolean = false) {
        Log.e(tag, msg)
    }
}
