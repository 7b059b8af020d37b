package com.transsion.base.deps.player.heartbeat

/**
 * One FM listening session's heartbeat counters: total listened time, the time since the last
 * foreground/background switch (segment), when the last tick was counted, and whether the app is
 * in the background. foreground is the state a pending switch report carries (null: none).
 */
data class HeartbeatSession(
    val sessionId: String,
    val isFm: Boolean,
    var isBackground: Boolean,
    var totalDuration: Long,
    var lastTickAt: Long,
    var segmentDuration: Long,
    var foreground: Boolean? = null,
) {
    /** When the last tick was counted, under the name the FM report code uses. */
    var lastTickTime: Long
        get() = lastTickAt
        set(value) {
            lastTickAt = value
        }

    /** The total listened time. */
    val durationMs: Long
        get() = totalDuration

    /** Whether the app is in the background now. */
    val enteredBackground: Boolean
        get() = isBackground
}
