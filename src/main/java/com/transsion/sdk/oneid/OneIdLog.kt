/*
 * Holds one shared logger that writes debug and error lines to the Android log under the tag
 * OneId.
 */
package com.transsion.sdk.oneid

import android.util.Log

/** The id SDK's log. */
object OneIdLog {
    @JvmField
    val LOGGER = Logger("OneId")

    class Logger(private val tag: String) {
        fun debug(msg: String) {
            Log.d(tag, msg)
        }

        fun error(msg: String) {
            Log.e(tag, msg)
        }
    }
}
