/*
 * Holds a callback, a Runnable that invokes it, and a Handler on the main looper. Posted work
 * therefore runs on the main thread. The constructor only stores the callback, and isRunning
 * starts false.
 */
package com.transsion.audio.floating.floatingview.timer;

import android.os.Handler;
import android.os.Looper;

import callbacks.BoatCombinedLoadBalancer;

public final class FloatingViewSlideTask {
    public final BoatCombinedLoadBalancer callback;
    public boolean isRunning;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final FloatingViewSlideTask$runnable$1 runnable = new FloatingViewSlideTask$runnable$1(this);

    public FloatingViewSlideTask(BoatCombinedLoadBalancer boatCombinedLoadBalancer) {
        this.callback = boatCombinedLoadBalancer;
    }
}
