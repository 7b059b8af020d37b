package com.transsion.base.deps.player

import com.transsion.player.player.viewmodel.AudioPlayerViewModel
import java.util.concurrent.ConcurrentHashMap
import app.support.AppLogUtils
import app.utils.AppUtils2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object GlobalTimer {
    val timers = ConcurrentHashMap<String, TimerData?>()

    /**
     * Milliseconds as hours:minutes:seconds, hours not wrapped: 3723000 gives 01:02:03 and
     * 90000000 gives 25:00:00.
     */
    @JvmStatic
    fun formatDuration(millis: Long): String =
        String.format("%02d:%02d:%02d", millis / 3600000, (millis / 60000) % 60, (millis / 1000) % 60)

    /** A snapshot of the sleep timer (key "countdown"), or null when none runs. */
    @JvmStatic
    fun getCountdown(): TimerData? = timers["countdown"]?.copy()

    /**
     * Starts the timer under this key for timerInterval ms; starting a key again cancels and
     * replaces its previous job. complete runs on Main when the time is up. The new state is
     * published to the player view model at once.
     */
    @JvmStatic
    fun startTimer(timer: String, timerInterval: Long, complete: (() -> Unit)?) {
        val playerViewModel = AppUtils2.getGlobalViewModel()
        timers[timer]?.job?.cancel(null)
        val job = CoroutineScope(Dispatchers.Default).launch {
            runTimer(timerInterval, timer, playerViewModel, complete)
        }
        timers[timer] = TimerData(timer, job, timerInterval)
        AppLogUtils.logError("GlobalTimer", "startTimer " + timers[timer], true)
        playerViewModel.timerLiveData.i(timers[timer]?.copy())
    }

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
                playerViewModel.timerLiveData.i(timers[timer]?.copy())
            } else {
                withContext(Dispatchers.Main) { complete?.invoke() }
                return
            }
            delay(1000)
        }
    }
}
