package com.transsion.base.widgets.toast.core;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

public final class CountdownController {
    public final Handler handler;
    public final String format;
    public boolean finished;
    public int remainingSeconds;
    public final CountdownController$tickRunnable$1 tickRunnable;
    /**
     * Weak, so the countdown does not keep the TextView alive.
     */
    public final WeakReference viewRef;

    public CountdownController(WeakReference viewRef, String format) {
        this.viewRef = viewRef;
        this.format = format;
        this.handler = new Handler(Looper.getMainLooper());
        // Starts at 2 and ticks on the main looper, so there are two updates a second apart.
        this.remainingSeconds = 2;
        this.tickRunnable = new CountdownController$tickRunnable$1(this);
    }

    /** Ticks again, the next update a second from now (its view came on screen). */
    public final void start() {
        // A countdown that already reached its end stays ended.
        if (this.remainingSeconds < 1) {
            return;
        }
        this.finished = false;
        this.handler.removeCallbacks(this.tickRunnable);
        this.handler.postDelayed(this.tickRunnable, 1000L);
    }

    /** Stops ticking (its view left the screen). */
    public final void stop() {
        this.finished = true;
        this.handler.removeCallbacks(this.tickRunnable);
    }
}
