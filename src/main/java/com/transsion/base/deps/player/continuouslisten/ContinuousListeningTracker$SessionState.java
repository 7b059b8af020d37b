/*
 * Three session states, with PENDING_END marking a session that is waiting for its end deadline.
 */
package com.transsion.base.deps.player.continuouslisten;

enum ContinuousListeningTracker$SessionState {
    IDLE,
    PLAYING,
    PENDING_END
}
