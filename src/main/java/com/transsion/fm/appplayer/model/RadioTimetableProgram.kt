/*
 * Holds one program of a radio timetable as Gson reads it from the same-named JSON keys. Every
 * field defaults to null, and replay keeps its elements untyped.
 */
package com.transsion.fm.appplayer.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RadioTimetableProgram(

    @SerializedName("startTime")
    val startTime: String? = null,

    @SerializedName("endTime")
    val endTime: String? = null,

    @SerializedName("title")
    val title: String? = null,

    @SerializedName("description")
    val description: String? = null,

    @SerializedName("replay")
    val replay: List<Any?>? = null
)
