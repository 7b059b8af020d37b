package com.transsion.base.deps.start

import android.os.SystemClock

/**
 * One start-up mark: its name and the moment it was taken (elapsed real time, in milliseconds).
 */
data class AppStartDotState @JvmOverloads constructor(
    val name: String,
    val timestamp: Long = SystemClock.elapsedRealtime()
)
