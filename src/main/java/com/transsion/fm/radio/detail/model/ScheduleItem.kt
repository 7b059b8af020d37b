/*
 * Holds one schedule row with non-null defaults, so unset text reads as empty.
 */
package com.transsion.fm.radio.detail.model

import androidx.annotation.Keep

/**
 * Only playStatus is mutable, starting at -1.
 */
@Keep
data class ScheduleItem(
    val id: String = "",
    val startTime: String = "",
    val endTime: String = "",
    val title: String = "",
    val description: String = "",
    val isLive: Boolean = false,
    var playStatus: Int = -1,
)
