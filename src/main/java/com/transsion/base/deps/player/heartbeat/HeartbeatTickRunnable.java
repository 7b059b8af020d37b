/*
 * Runnable posted on the scheduler's main-looper handler that invokes the scheduler's callback
 * once per run.
 */
package com.transsion.base.deps.player.heartbeat;

public final class HeartbeatTickRunnable implements Runnable {
    final HeartbeatScheduler timer;

    public HeartbeatTickRunnable(HeartbeatScheduler heartbeatTimer) {
        this.timer = heartbeatTimer;
    }

    @Override
    public void run() {
        this.timer.callback.invoke();
    }
}
