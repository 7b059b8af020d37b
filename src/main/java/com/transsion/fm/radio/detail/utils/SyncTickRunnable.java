/*
 * The repeating tick behind HandlerSyncTimer, executed on that timer's handler thread.
 */
package com.transsion.fm.radio.detail.utils;

public final class SyncTickRunnable implements Runnable {
    final HandlerSyncTimer timer;
    public SyncTickRunnable(HandlerSyncTimer timer) {
        this.timer = timer;
    }

    @Override
    public void run() {
        // running is checked before invoking and again in finally. A stop during the action
        // therefore prevents the repost, while an exception from the action still reposts before
        // it propagates.
        if (timer.running) {
            try {
                timer.action.invoke();
            } finally {
                // reschedules itself every 30 seconds while the timer is running
                if (timer.running) {
                    timer.handler.postDelayed(this, 30000L);
                }
            }
        }
    }
}
