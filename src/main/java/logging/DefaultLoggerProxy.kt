package logging

import android.util.Log

/** The download library's log sink: debug lines and errors go to the system log. */
open class DefaultLoggerProxy {
    open fun d(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    open fun e(tag: String, msg: String) {
        Log.e(tag, msg)
    }
}
