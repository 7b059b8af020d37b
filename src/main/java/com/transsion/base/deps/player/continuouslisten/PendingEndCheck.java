/*
 * Callback that ends a session once its end deadline has passed. Each invoke reads the current
 * wall-clock time and calls endSession only when the session is PENDING_END, and it returns the
 * unit value in every case.
 */
package com.transsion.base.deps.player.continuouslisten;

import functions.Callback;

import time.TimeSource;

import unit.UnitValue;

public final class PendingEndCheck implements Callback {
    public final ListeningSession session;

    public PendingEndCheck(ListeningSession listeningSession) {
        this.session = listeningSession;
    }

    @Override
    public final Object invoke() {
        ListeningSession listeningSession = this.session;
        TimeSource clock = listeningSession.clock;
        long jCurrentTimeMillis = System.currentTimeMillis();
        // The check is inclusive: with pendingEndAt = 10000, a call at 9999 does nothing and a
        // call at 10000 ends the session.
        if (listeningSession.state == ContinuousListeningTracker.SessionState.PENDING_END && jCurrentTimeMillis >= listeningSession.pendingEndAt) {
            listeningSession.endSession();
        }
        return UnitValue.INSTANCE;
    }
}
