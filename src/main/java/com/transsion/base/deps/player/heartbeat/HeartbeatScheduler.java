/*
 * Keeps a Handler on the main looper and one reusable tick runnable that invokes the given
 * callback. Callers post that runnable themselves, and cancel removes any pending post of it.
 */
package com.transsion.base.deps.player.heartbeat;

import android.os.Handler;
import android.os.Looper;

import functions.Callback;

public final class HeartbeatScheduler {
    public final Callback callback;
    public final Handler handler;
    public final HeartbeatTickRunnable runnable;

    public HeartbeatScheduler(Callback function0) {
        this.callback = function0;
        this.handler = new Handler(Looper.getMainLooper());
        this.runnable = new HeartbeatTickRunnable(this);
    }

    public final void cancel() {
        this.handler.removeCallbacks(this.runnable);
    }
}
