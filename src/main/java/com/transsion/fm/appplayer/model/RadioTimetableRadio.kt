/*
 * Carries a timetable reply's radio identifier, null when absent.
 */
package com.transsion.fm.appplayer.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RadioTimetableRadio(

    @SerializedName("radioId")
    val radioId: String? = null
)
