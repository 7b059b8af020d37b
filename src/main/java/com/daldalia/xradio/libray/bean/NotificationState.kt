/*
 * Push setting pair, mapped by Gson to push_type and push_flag; both default to 1.
 */
package com.daldalia.xradio.libray.bean

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class NotificationState(
    @SerializedName("push_type")
    val pushType: Int = 1,
    @SerializedName("push_flag")
    val pushFlag: Int = 1

) : Serializable
