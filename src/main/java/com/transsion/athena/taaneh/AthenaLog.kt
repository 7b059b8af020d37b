/*
 * Writes debug and error lines to logcat under one tag; a null message prints as "null".
 */
package com.transsion.athena.taaneh

import android.util.Log

/** The analytics SDK's log. */
object AthenaLog {
    private const val TAG = "Athena"

    @JvmStatic
    fun debug(message: String?) {
        Log.d(TAG, message.toString())
    }

    @JvmStatic
    fun error(message: String?) {
        Log.e(TAG, message.toString())
    }
}
