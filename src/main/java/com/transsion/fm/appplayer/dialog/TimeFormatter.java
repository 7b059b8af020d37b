package com.transsion.fm.appplayer.dialog;

import java.util.Arrays;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.Job;

public abstract class TimeFormatter {

    public static long position;
    public static Job tickerJob;

    /**
     * The position flow starts at 0L; publicPositionFlow refers to the same object.
     */
    public static final MutableStateFlow<Long> positionFlow = StateFlowKt.MutableStateFlow(0L);

    public static final MutableStateFlow<Long> publicPositionFlow = positionFlow;

    /** Formats a duration in milliseconds as HH:mm:ss. */
    public static String formatDuration(long durationMs) {
        // Hours are not wrapped at 24: 3,723,000 ms gives 01:02:03, and 90,000,000 ms gives
        // 25:00:00.
        long hours = durationMs / 3600000;
        long minutes = (durationMs / 60000) % 60;
        long seconds = (durationMs / 1000) % 60;
        Object[] objArr = new Object[3];
        objArr[0] = Long.valueOf(hours);
        objArr[1] = Long.valueOf(minutes);
        objArr[2] = Long.valueOf(seconds);
        return String.format("%02d:%02d:%02d", Arrays.copyOf(objArr, 3));
    }
}
