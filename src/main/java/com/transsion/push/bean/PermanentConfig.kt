package com.transsion.push.bean

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * The permanent notification's server settings: whether it is on, the time of day ("HH:mm") from
 * which it may show, and the minutes between two requests for new items (0 or less: no refresh).
 */
@Keep
@Parcelize
data class PermanentConfig(
    val enable: Boolean = false,
    val startTime: String? = null,
    val interval: Int = 0
) : Parcelable
