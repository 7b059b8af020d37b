package com.transsion.player.mediasession

import android.util.Log

private const val TAG = "m_session"

/** Logs this text to logcat at debug level. */
fun String.logCat() {
    Log.d(TAG, this)
}

/** Logs this text as an error. */
fun String.log() {
    Log.e(TAG, this)
}
