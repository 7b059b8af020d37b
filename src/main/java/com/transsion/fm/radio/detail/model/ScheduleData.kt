/*
 * Pairs a date string with its radio programs; either may be null.
 */
package com.transsion.fm.radio.detail.model

import androidx.annotation.Keep

@Keep
data class ScheduleData(
    var date: String? = null,
    var programs: List<RadioScheduleItem>? = null
)
