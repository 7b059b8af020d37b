/*
 * Counts down in one-second steps, publishing the remaining milliseconds each time, then resets
 * the position and calls onTimeout. For example, 2500 publishes 1500, 500, 0.
 */
package com.transsion.fm.appplayer.dialog

import kotlin.math.max
import kotlinx.coroutines.delay

suspend fun runSleepTimer(durationMs: Long, onTimeout: (() -> Unit)?) {
    var remaining = durationMs
    var elapsed: Long
    while (remaining > 0) {
        remaining -= 1000L
        elapsed = max(remaining, 0L)
        SleepTimerManager.getPositionFlow().value = elapsed
        delay(1000L)
    }
    SleepTimerManager.setPosition(0)
    onTimeout?.invoke()
}
