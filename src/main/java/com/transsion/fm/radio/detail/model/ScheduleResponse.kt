/*
 * Holds a schedule reply: an optional radio plus an optional list of schedule entries.
 */
package com.transsion.fm.radio.detail.model

import androidx.annotation.Keep

@Keep
data class ScheduleResponse(
    var radio: ScheduleRadio? = null,
    var schedules: List<ScheduleData>? = null
)
