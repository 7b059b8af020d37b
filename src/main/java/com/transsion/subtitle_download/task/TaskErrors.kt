package com.transsion.subtitle_download.task

import android.util.Log

/**
 * Where errors that a task cannot hand to a caller go (e.g. a stream that produced more than was
 * asked). A handler set by the host gets them; without one they are logged and passed to the
 * current thread's uncaught-exception handler.
 */
object TaskErrors {
    @JvmField
    var handler: ((Throwable) -> Unit)? = null

    @JvmStatic
    fun onError(error: Throwable) {
        val current = handler
        if (current != null) {
            try {
                current(error)
                return
            } catch (e: Throwable) {
                Log.e("TaskErrors", "error handler failed", e)
            }
        }
        Log.e("TaskErrors", "undeliverable error", error)
        val thread = Thread.currentThread()
        thread.uncaughtExceptionHandler?.uncaughtException(thread, error)
    }
}
