/*
 * Runs tasks one at a time, in submission order, on a single background thread named
 * push-background.
 */
package com.transsion.push.utils

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** The push module's background thread. */
object ThreadManager {

    /**
     * Created on the first executeInBackground call.
     */
    private val background: ExecutorService by lazy {
        Executors.newSingleThreadExecutor { runnable -> Thread(runnable, "push-background") }
    }

    @JvmStatic
    fun executeInBackground(task: Runnable) {
        background.execute(task)
    }
}
