package debug

import android.util.Log

/** Debug lines of the ad reports; written when the tag's debug level is on or when forced. */
object DebugLog {
    @JvmStatic
    fun log(tag: String, msg: String, force: Boolean) {
        if (force || Log.isLoggable(tag, Log.DEBUG)) Log.d(tag, msg)
    }
}
