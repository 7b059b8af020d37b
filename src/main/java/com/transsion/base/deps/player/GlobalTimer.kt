package com.transsion.base.deps.player

import com.transsion.player.player.viewmodel.AudioPlayerViewModel
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

object GlobalTimer {
    val timers = ConcurrentHashMap<String, TimerData?>()

    /**
     * Counts down in 1000 ms steps and publishes a copy after each step. For example, 2500 goes to
     * 1500, 500 and -500, and then complete runs on Main.
     */
    private suspend fun runTimer(
        timerInterval: Long,
        timer: String,
        playerViewModel: AudioPlayerViewModel,
        complete: (() -> Unit)?
    ) {
        var interval = timerInterval
        while (true) {
            if (interval > 0) {
                interval -= 1000
                timers[timer]?.interval = interval
                playerViewModel.currentItem.i(timers[timer]?.copy())
            } else {
                withContext(Dispatchers.Main) { complete?.invoke() }
                return
            }
            delay(1000)
        }
    }
}
