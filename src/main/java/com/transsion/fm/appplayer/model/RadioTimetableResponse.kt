/*
 * Top of a radio timetable reply: radio plus schedules, with list and entries nullable.
 */
package com.transsion.fm.appplayer.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RadioTimetableResponse(

    @SerializedName("radio")
    val radio: RadioTimetableRadio? = null,

    @SerializedName("schedules")
    val schedules: List<RadioTimetableSchedule?>? = null
)
