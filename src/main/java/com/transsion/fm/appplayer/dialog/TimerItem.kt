/*
 * Pairs a timer option's shown label with its length in milliseconds.
 */
package com.transsion.fm.appplayer.dialog

data class TimerItem(
    val label: String,
    val durationMs: Long
)
