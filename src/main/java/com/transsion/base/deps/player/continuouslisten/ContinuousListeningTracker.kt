package com.transsion.base.deps.player.continuouslisten

import android.os.Handler
import android.os.Looper

/**
 * One continuous-listening session: it starts when playback starts, stays alive while playing, and
 * after a pause ends only if playback hasn't resumed within [timeoutMs] ([ContinuousListenManager]
 * schedules that end on [timer]).
 */
class ContinuousListeningTracker {

    /** Session lifecycle: only PENDING_END can be ended by the deadline check. */
    enum class SessionState {
        IDLE,
        PLAYING,
        PENDING_END,
    }

    /** The scheduled end of a paused session, on the main thread. */
    class EndTimer {
        val handler: Any = Handler(Looper.getMainLooper())
        var runnable: Runnable? = null

        fun cancel() {
            runnable?.let { (handler as Handler).removeCallbacks(it) }
            runnable = null
        }
    }

    var state: SessionState = SessionState.IDLE

    /** Wall-clock deadline of a pending end; 0 when none is pending. */
    var pendingEndAt: Long = 0L

    /** The grace period after a pause: five seconds. */
    val timeoutMs: Long = 5000L

    val timer = EndTimer()

    /** When the current session started (wall clock); 0 while idle. */
    var sessionStartAt: Long = 0L
        private set

    /** The last time the session was seen playing (wall clock). */
    var lastActiveAt: Long = 0L
        private set

    fun startSession(nowMs: Long) {
        state = SessionState.PLAYING
        pendingEndAt = 0L
        sessionStartAt = nowMs
        lastActiveAt = nowMs
    }

    fun keepAlive() {
        lastActiveAt = System.currentTimeMillis()
    }

    /** Back to IDLE; a scheduled end is dropped. Ending an idle session changes nothing. */
    fun endSession() {
        timer.cancel()
        if (state == SessionState.IDLE) return
        state = SessionState.IDLE
        pendingEndAt = 0L
        sessionStartAt = 0L
    }
}
