/*
 * One radio schedule entry. Each field defaults to an empty string or false when omitted from the
 * constructor call.
 */
package com.transsion.fm.player.api

import androidx.annotation.Keep

@Keep
data class RadioScheduleItem(
    val id: String = "",
    val startTime: String = "",
    val endTime: String = "",
    val title: String = "",
    val description: String = "",
    val isLive: Boolean = false
)
