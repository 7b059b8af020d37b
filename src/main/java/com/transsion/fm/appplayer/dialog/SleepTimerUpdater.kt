/*
 * Applies the sleep-timer option chosen in the dialog using state shared through TimeFormatter.
 * Position 0 cancels the ticker and zeroes position and positionFlow. Other positions cancel any
 * running ticker and start a new one on Main only when the duration is over one second. Every call
 * then refreshes the dialog views on IO.
 */
package com.transsion.fm.appplayer.dialog

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.Logger

class SleepTimerUpdater(
    private val dialog: AppSleepTimerDialog
) : (TimerItem, Int) -> Unit {

    override fun invoke(item: TimerItem, position: Int) {

        if (position == 0) {
            TimeFormatter.tickerJob?.cancel(null)
            TimeFormatter.tickerJob = null
            TimeFormatter.position = 0L
            TimeFormatter.positionFlow.value = 0L
        } else {
            val onFinished = DialogCallback(1)
            TimeFormatter.tickerJob?.cancel(null)
            val durationMs = item.durationMs
            // A duration of one second or less stops the timer instead of starting it
            if (durationMs <= 1000L) {
                TimeFormatter.position = 0L
                TimeFormatter.positionFlow.value = 0L
                Logger.log("SleepTimerManager", "timer stopped", false)
            } else {
                TimeFormatter.position = durationMs
                TimeFormatter.positionFlow.value = durationMs
                Logger.log("SleepTimerManager", "timer started: ${durationMs}ms", false)
                // The job runs in a standalone Main scope, not the dialog's lifecycle, and is kept
                // in tickerJob so that the next choice can cancel it.
                TimeFormatter.tickerJob = CoroutineScope(Dispatchers.Main).launch {
                    runSleepTimer(durationMs, onFinished)
                }
            }
        }

        dialog.lifecycleScope.launch(Dispatchers.IO) {
            initViewUpdate(dialog)
        }
    }
}
