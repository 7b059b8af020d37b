package mj

import android.util.Log

/** The ad module's start-up log: debug lines under one tag. */
object AppLogger {
    private const val TAG = "ad_init"

    fun log(message: String) {
        Log.d(TAG, message)
    }
}
