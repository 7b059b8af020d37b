/*
 * Tracks one continuous-listening session and the timer holder tied to it. startPlaying moves the
 * session to PLAYING, clears the end deadline and cancels the holder's callback, then has
 * updateTimers reset the holder. endSession returns the session to IDLE and resets and cancels the
 * timers. pendingEndAt is the wall-clock deadline that PendingEndCheck compares against for a
 * PENDING_END session, and both transitions set it back to zero.
 */
package com.transsion.base.deps.player.continuouslisten;

import android.support.v4.media.session.StringHashHelpers;

import app.ui2.MultiStateHolder;

import time.TimeSource;

import java.util.ArrayList;
import java.util.Iterator;

public final class ListeningSession {
    public long pendingEndAt;
    public final long endGraceMillis = 5000;
    public final TimeSource clock = TimeSource.INSTANCE;
    public ContinuousListeningTracker.SessionState state = ContinuousListeningTracker.SessionState.IDLE;
    public final MultiStateHolder timers = new MultiStateHolder();
    public final ArrayList listeners = new ArrayList();

    public final void endSession() {
        // An already idle session still gets its timers reset and cancelled, but its state and
        // deadline are left as they are.
        if (this.state == ContinuousListeningTracker.SessionState.IDLE) {
            this.timers.reset();
            this.timers.cancelCallback();
            return;
        }
        // State and deadline are cleared before the timers are touched, so anything reading the
        // session afterwards already sees it as IDLE.
        this.state = ContinuousListeningTracker.SessionState.IDLE;
        this.pendingEndAt = 0L;
        // Listener entries cannot be handled, so a non-empty list fails.
        Iterator it = this.listeners.iterator();
        if (it.hasNext()) {
            throw StringHashHelpers.i(it);
        }
        this.timers.reset();
        this.timers.cancelCallback();
    }

    /**
     * Nothing is collected from an empty listener list, so the method ends by resetting the timer
     * holder.
     */
    public final void updateTimers() {
        ArrayList arrayList = this.listeners;
        ArrayList arrayList2 = new ArrayList();
        Iterator it = arrayList.iterator();
        if (it.hasNext()) {
            throw StringHashHelpers.i(it);
        }
        Iterator it2 = arrayList2.iterator();
        Object next = it2.hasNext() ? it2.next() : null;
        if (it2.hasNext()) {
            throw StringHashHelpers.h(next);
        }
        ContinuousListeningTracker.SessionState continuousListeningTracker$SessionState = ContinuousListeningTracker.SessionState.IDLE;
        // With nothing collected, next is null and this is the path that returns normally.
        if (next == null) {
            this.timers.reset();
            return;
        }
        throw new ClassCastException();
    }

    /**
     * The deadline is cleared and the callback cancelled first, and only then does updateTimers
     * reset the holder.
     */
    public final void startPlaying(long timeMillis) {
        this.state = ContinuousListeningTracker.SessionState.PLAYING;
        this.pendingEndAt = 0L;
        Iterator it = this.listeners.iterator();
        if (it.hasNext()) {
            throw StringHashHelpers.i(it);
        }
        this.timers.cancelCallback();
        updateTimers();
    }
}
