/*
 * Holds a radio schedule as a list of items, empty when none is given.
 */
package com.transsion.fm.player.api

import androidx.annotation.Keep

@Keep
data class RadioScheduleInfo(
    val scheduleItems: List<RadioScheduleItem> = emptyList()
)
