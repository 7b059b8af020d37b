package com.daldalia.xradio.libray.bean

import java.io.Serializable
import com.google.gson.annotations.SerializedName as b63

/**
 * Both fields default to 1 when built without arguments.
 */
data class NotificationState(
    @b63("push_type")
    val pushType: Int = 1,
    @b63("push_flag")
    val pushFlag: Int = 1

) : Serializable
