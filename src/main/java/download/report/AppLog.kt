package download.report

import android.util.Log

/**
 * The download library's log: debug lines through [log], errors and task milestones through [e].
 * The last argument marks lines worth keeping; both kinds go to the system log here.
 */
class AppLog {

    fun log(tag: String, msg: String, keep: Boolean) {
        Log.d(tag, msg)
    }

    companion object {
        @JvmStatic
        val instance: AppLog = AppLog()

        @JvmStatic
        fun e(tag: String, msg: String, keep: Boolean) {
            Log.e(tag, msg)
        }
    }
}
