package com.transsion.syvanix.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * A subject of an appointment row: a short drama announced ahead of its release, with the date it
 * comes out ("yyyy-MM-dd"). The rows keep only dates still to come.
 */
@Keep
open class AppointSubject(
    @SerializedName("appointmentDate")
    var appointmentDate: String? = null
) : Subject()
