package com.transsion.base.deps.player.heartbeat

/**
 * Read-only copy of session values, taken at one moment.
 */
data class HeartbeatSnapshot(
    val sessionIdEx: String,
    val playDurationMs: Long,
    val isFm: Boolean,
    val isInBackground: Boolean,
)
