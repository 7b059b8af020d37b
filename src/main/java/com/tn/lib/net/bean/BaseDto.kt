package com.tn.lib.net.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The envelope of every content-server response: code "0" is success, msg and reason describe a
 * failure, data holds the payload.
 */
@Keep
open class BaseDto<T>(
    @SerializedName("msg")
    var msg: String? = null,
    @SerializedName("code")
    var code: String? = null,
    @SerializedName("data")
    var data: T? = null,
    @SerializedName("reason")
    var reason: String? = null
) : Serializable
