/*
 * Keeps named timers in a process-wide concurrent map, each entry holding its name, job and
 * duration. startTimer replaces any timer of the same name, stores the new entry and hands
 * TimerData.copy of it to the global player view model's timer LiveData. getCountdown reads the
 * entry named countdown the same way, returning null when none exists. formatDuration renders
 * milliseconds as hours, minutes and seconds.
 */
package com.transsion.base.deps.player;

import androidx.lifecycle.ThreadSafeLiveData;

import app.support.AppLogUtils;
import app.utils.AppUtils2;

import com.transsion.player.player.viewmodel.AudioPlayerViewModel;
import com.transsion.player.player.viewmodel.GlobalViewModelHolder;

import java.util.Arrays;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlinx.coroutines.CoroutineCalls;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.q1;

public abstract class GlobalTimer {
    public static final ConcurrentHashMap timers = new ConcurrentHashMap();

    /**
     * Hours are not wrapped: 3,723,000 ms gives 01:02:03, and 90 hours gives 90:00:00.
     */
    public static String formatDuration(long j11) {
        return String.format("%02d:%02d:%02d", Arrays.copyOf(new Object[]{Long.valueOf(j11 / 3600000), Long.valueOf((j11 / 60000) % 60), Long.valueOf((j11 / 1000) % 60)}, 3));
    }

    public static TimerData getCountdown() {
        TimerData timerData = (TimerData) timers.get("countdown");
        if (timerData != null) {
            return TimerData.copy(timerData);
        }
        return null;
    }

    public static void startTimer(String str, long j11, kotlin.jvm.functions.Function0<Object> function0) {
        AtomicBoolean initialized = GlobalViewModelHolder.initialized;
        AudioPlayerViewModel audioPlayerViewModelP = AppUtils2.getGlobalViewModel();
        ConcurrentHashMap concurrentHashMap = timers;
        TimerData timerData = (TimerData) concurrentHashMap.get(str);
        TimerData timerData2 = null;
        if (timerData != null) {
            // The earlier job under this name is cancelled first, so two timers with one name do
            // not run side by side.
            timerData.job.cancel(null);
        }
        // The timer's work is built on the Default dispatcher with the duration, name, view model
        // and callback.
        q1 job = CoroutineCalls.x(CoroutineCalls.a(Dispatchers.getDefault()), null, null, new GlobalTimer$startTimer$job$1(j11, str, audioPlayerViewModelP, function0, null), 3);
        ConcurrentHashMap concurrentHashMap2 = timers;
        concurrentHashMap2.put(str, new TimerData(str, job, j11));
        AppLogUtils.logError("GlobalTimer", "startTimer " + concurrentHashMap2.get(str), true);
        ThreadSafeLiveData timerLiveData = audioPlayerViewModelP.getTimerLiveData();
        // The entry is read back from the map, so what goes to the LiveData is whatever the map
        // holds now, or null if it has gone.
        TimerData timerData3 = (TimerData) timers.get(str);
        if (timerData3 != null) {
            timerData2 = TimerData.copy(timerData3);
        }
        timerLiveData.l(timerData2);
    }
}
