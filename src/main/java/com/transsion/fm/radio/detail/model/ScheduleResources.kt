/*
 * Wraps a schedule entry's audio list, which may be null.
 */
package com.transsion.fm.radio.detail.model

import androidx.annotation.Keep

@Keep
data class ScheduleResources(
    var audioList: List<ScheduleAudio>? = null,
)
