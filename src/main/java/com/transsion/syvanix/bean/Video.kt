package com.transsion.syvanix.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** One encoding of an episode's video: its address and its resolution (e.g. "480", "720"). */
@Keep
data class Video(
    @SerializedName("url")
    var url: String? = null,
    @SerializedName("resolution")
    var resolution: String? = null
) : Serializable
