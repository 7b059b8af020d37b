/*
 * Drives periodic heartbeats for the current playback session through a main-thread scheduler.
 * scheduleNext re-arms the single tick after a delay that depends on whether the session is in the
 * background. stopSession cancels the tick, clears the session and returns a snapshot of its final
 * duration and flags. Both methods do nothing when there is no session.
 */
package com.transsion.base.deps.player.heartbeat;

import android.os.Handler;

import androidx.room.coroutines.DeferredAction;

import app.support.AppLogUtils;

import app.deferred.PositionProvider;

public final class PlaybackHeartbeat {
    public HeartbeatSessionState session;
    public boolean active;
    public long elapsedMillis;
    public final PositionProvider eventSink;
    public final HeartbeatScheduler timer;

    public PlaybackHeartbeat(PositionProvider positionProvider) {
        this.eventSink = positionProvider;
        this.timer = new HeartbeatScheduler(new DeferredAction(this, 9));
    }

    public final void scheduleNext() {
        HeartbeatSessionState session = this.session;
        if (session == null) {
            return;
        }
        boolean z = session.isInBackground();
        // A background session ticks every 60000 ms (one minute) and a foreground session every
        // 300000 ms (five minutes).
        long delayMs = z ? 60000L : 300000L;
        HeartbeatScheduler heartbeatTimer = this.timer;
        Handler handler = heartbeatTimer.handler;
        HeartbeatTickRunnable tick = heartbeatTimer.runnable;
        // Removing the tick before posting it keeps at most one pending tick, so calling this
        // again restarts the delay instead of stacking ticks.
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, delayMs);
    }

    public final HeartbeatSnapshot stopSession() {
        HeartbeatSessionState session = this.session;
        if (session == null) {
            return null;
        }
        // The pending tick is removed first, and the session field is cleared only after its
        // values have been copied into the snapshot.
        this.timer.cancel();
        this.active = false;
        long playDurationMs = session.getPlayDurationMs();
        String sessionIdEx = session.getSessionIdEx();
        HeartbeatSnapshot snapshot = new HeartbeatSnapshot(session.isFm(), playDurationMs, session.isInBackground(), sessionIdEx);
        this.session = null;
        AppLogUtils.logError("PlaybackHeartbeat", "stop session=" + sessionIdEx + " duration=" + playDurationMs, false);
        return snapshot;
    }
}
