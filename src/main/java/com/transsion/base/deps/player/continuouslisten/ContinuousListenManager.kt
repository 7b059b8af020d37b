/*
 * Tracks listening sessions across play and pause reports in one shared singleton. The tracker
 * moves between IDLE, PLAYING and PENDING_END. A pause from PLAYING sets a deadline and posts a
 * delayed end on the tracker's timer. A resume before the deadline cancels that post and keeps the
 * session; a resume after it ends the old session and starts a new one. Each call then also
 * updates a separate pending-session object based on the subject id.
 */
package com.transsion.base.deps.player.continuouslisten

import android.os.Handler
import android.support.v4.media.session.StringHashHelpers
import androidx.compose.ui.input.pointer.PendingListenSession
import com.transsion.base.deps.player.continuouslisten.ContinuousListeningTracker.SessionState
import timer.HandlerTimer

object ContinuousListenManager {
    /**
     * Its state, pendingEndAt and timer carry a session from one call to the next.
     */
    private val tracker = ContinuousListeningTracker()

    private val pendingSession = PendingListenSession(5)

    fun updateListening(
        subjectId: String?,
        isPlaying: Boolean
    ) {
        // Wall-clock time, compared with the pendingEndAt set by an earlier pause.
        val nowMs = System.currentTimeMillis()
        val timer = tracker.timer
        if (isPlaying) {
            when (tracker.state) {
                SessionState.IDLE -> tracker.startSession(nowMs)
                SessionState.PENDING_END -> {
                    // The check is strictly greater, so a resume exactly at pendingEndAt keeps the
                    // session.
                    if (nowMs > tracker.pendingEndAt) {
                        // The grace period is over: close the old session and open a new one
                        tracker.endSession()
                        tracker.startSession(nowMs)
                    } else {
                        // Resumed within the grace period: clear the deadline and cancel the
                        // posted end so the same session continues.
                        tracker.state = SessionState.PLAYING
                        tracker.pendingEndAt = 0L
                        timer.cancel()
                        tracker.keepAlive()
                    }
                }
                SessionState.PLAYING -> tracker.keepAlive()
            }
        } else if (tracker.state == SessionState.PLAYING) {
            // A pause only ends the session if playback does not resume within the timeout
            val timeoutMs = tracker.timeoutMs
            // For example, a pause at 10,000 ms with a 3,000 ms timeout sets the deadline to
            // 13,000, so a resume at 12,000 keeps the session.
            tracker.pendingEndAt = nowMs + timeoutMs
            tracker.state = SessionState.PENDING_END
            val onTimeout: () -> Unit = { tracker.endSession() }
            // Cancel any earlier post first so that only one delayed end is pending.
            timer.cancel()
            val runnable = Runnable { onTimeout() }
            timer.runnable = runnable
            (timer.handler as Handler).postDelayed(runnable, timeoutMs)
        }

        // An empty id is treated as null, so it takes the stopped branch below.
        val id = subjectId?.takeIf { it.isNotEmpty() }
        val listeners = pendingSession.e as ArrayList<*>
        if (isPlaying && id != null) {
            if (pendingSession.b && pendingSession.f as String? == id) {
                pendingSession.t()
            } else {
                pendingSession.b = true
                pendingSession.f = id
                val iterator = listeners.iterator()
                if (iterator.hasNext()) {
                    throw StringHashHelpers.i(iterator)
                }
                pendingSession.t()
            }
        } else {
            val isActive = pendingSession.b
            val sessionTimer = pendingSession.d as HandlerTimer
            if (!isActive && pendingSession.f as String? == null) {
                sessionTimer.reset()
                sessionTimer.cancel()
            } else {
                pendingSession.b = false
                pendingSession.f = null
                val iterator = listeners.iterator()
                if (iterator.hasNext()) {
                    throw StringHashHelpers.i(iterator)
                }
                sessionTimer.reset()
                sessionTimer.cancel()
            }
        }
    }
}
