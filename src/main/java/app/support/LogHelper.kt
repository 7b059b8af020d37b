package app.support

import android.util.Log

/**
 * The settings and radio screens' log. The last argument marks lines worth keeping; every line goes
 * to the system log.
 */
object LogHelper {
    @JvmStatic
    fun info(tag: String, msg: String, keep: Boolean) {
        Log.i(tag, msg)
    }

    @JvmStatic
    fun error(tag: String, msg: String, keep: Boolean) {
        Log.e(tag, msg)
    }
}
