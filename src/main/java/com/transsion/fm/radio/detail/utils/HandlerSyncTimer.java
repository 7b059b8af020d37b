/*
 * Repeats an action on its own HandlerThread. start posts a SyncTickRunnable, which invokes the
 * action and reposts itself while running is true. stop clears the flag and removes any pending
 * post, and a start while already running is ignored.
 */
package com.transsion.fm.radio.detail.utils;

import android.os.Handler;
import android.os.HandlerThread;

import kotlin.jvm.functions.Function0;

public final class HandlerSyncTimer {
    public final Function0<?> action;
    public final Handler handler;

    /**
     * Volatile because start and stop write it on the caller's thread while SyncTickRunnable reads
     * it on the timer thread.
     */
    public volatile boolean running;
    public final SyncTickRunnable task;
    public final HandlerThread thread;

    public HandlerSyncTimer(Function0<?> action) {
        this.action = action;
        HandlerThread timerThread = new HandlerThread("HandlerTimerThread");
        timerThread.start();
        thread = timerThread;

        handler = new Handler(timerThread.getLooper());
        task = new SyncTickRunnable(this);
    }

    public final void start() {
        if (running) {
            return;
        }
        running = true;
        handler.post(task);
    }

    public final void stop() {
        running = false;
        handler.removeCallbacks(task);
    }
}
