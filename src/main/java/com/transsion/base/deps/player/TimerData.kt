package com.transsion.base.deps.player

import kotlinx.coroutines.Job

/**
 * One running timer of GlobalTimer: its key ("countdown" for the sleep timer), the coroutine
 * that counts it down, and the milliseconds left.
 */
data class TimerData(
    @JvmField val jobKey: String,
    @JvmField var job: Job?,
    @JvmField var interval: Long
) {
    companion object {
        /** A snapshot for observers, so later count-down steps don't change what they hold. */
        @JvmStatic
        fun copy(data: TimerData): TimerData = data.copy()
    }
}
