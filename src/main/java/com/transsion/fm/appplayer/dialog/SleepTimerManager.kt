package com.transsion.fm.appplayer.dialog

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The player's sleep timer state, kept in [TimeFormatter]'s fields (the player screen reads the
 * same flow): the chosen duration ([getPosition]) and the time left, published by the countdown.
 */
object SleepTimerManager {

    /** The chosen timer duration in ms; 0 when no timer runs. */
    fun getPosition(): Long = TimeFormatter.position

    fun setPosition(durationMs: Long) {
        TimeFormatter.position = durationMs
    }

    /** The time left in ms, written by the countdown. */
    @Suppress("UNCHECKED_CAST")
    fun getPositionFlow(): MutableStateFlow<Long> = TimeFormatter.positionFlow as MutableStateFlow<Long>

    /** The time left as the screens observe it (the same flow, read only). */
    @Suppress("UNCHECKED_CAST")
    fun getPublicPositionFlow(): StateFlow<Long> = TimeFormatter.publicPositionFlow as StateFlow<Long>
}
