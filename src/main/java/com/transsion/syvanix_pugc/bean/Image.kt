package com.transsion.syvanix_pugc.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** An image of the short-drama server: its address, size and format, and the thumbnail shown while it loads. */
@Keep
data class Image(
    @SerializedName("url")
    var url: String? = null,
    @SerializedName("width")
    var width: Int? = null,
    @SerializedName("height")
    var height: Int? = null,
    @SerializedName("size")
    var size: Long? = null,
    @SerializedName("format")
    var format: String? = null,
    @SerializedName("thumbnail")
    var thumbnail: String? = null
) : Serializable
