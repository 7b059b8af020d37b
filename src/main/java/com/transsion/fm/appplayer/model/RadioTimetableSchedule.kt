/*
 * One dated day of a timetable; programs list and entries are nullable.
 */
package com.transsion.fm.appplayer.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RadioTimetableSchedule(

    @SerializedName("date")
    val date: String? = null,

    @SerializedName("programs")
    val programs: List<RadioTimetableProgram?>? = null
)
