package logger

import android.util.Log

/**
 * Passes a log line of a component to the app's logger at its android.util.Log priority
 * (VERBOSE/DEBUG go out as debug, INFO as info, WARN as warning, ERROR and above as error).
 */
object LogDispatcher {
    @JvmStatic
    fun log(source: Any?, level: Int, tag: String, message: String, force: Boolean) {
        when {
            level >= Log.ERROR -> Logger.e(tag, message, force)
            level == Log.WARN -> Logger.w(tag, message, force)
            level == Log.INFO -> Logger.i(tag, message, force)
            else -> Logger.d(tag, message, force)
        }
    }
}
