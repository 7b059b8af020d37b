package com.transsion.base.deps.player.heartbeat

/**
 * Read-only copy of session values, taken at one moment.
 */
data class HeartbeatSnapshot(
    val sessionIdEx: String,
    val playDurationMs: Long,
    val isFm: Boolean,
    val isInBackground: Boolean,
) {
    /** The order the heartbeat's stop paths pass the values in: flags around the duration, id last. */
    constructor(isFm: Boolean, playDurationMs: Long, isInBackground: Boolean, sessionIdEx: String) :
        this(sessionIdEx, playDurationMs, isFm, isInBackground)
}
