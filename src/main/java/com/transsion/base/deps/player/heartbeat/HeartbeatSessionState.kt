/*
 * Holds one heartbeat session's mutable progress: accumulated play time, last position, step and
 * background flag.
 */
package com.transsion.base.deps.player.heartbeat

data class HeartbeatSessionState(
    val sessionIdEx: String,
    val isFm: Boolean,
    var isInBackground: Boolean,
    var playDurationMs: Long,
    var lastPositionMs: Long,
    var stepDuration: Long,
    var reportProcessStatus: Boolean? = null,
)
