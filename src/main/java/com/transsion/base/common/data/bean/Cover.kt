package com.transsion.base.common.data.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * An image of the content server: its address, the small blur/thumbnail string shown while it
 * loads, and the light average hue used to tint what surrounds it. Callers build it by position,
 * with the url fourth and the thumbnail sixth.
 */
@Keep
data class Cover(
    @SerializedName("width")
    var width: Int? = null,
    @SerializedName("height")
    var height: Int? = null,
    @SerializedName("size")
    var size: Long? = null,
    @SerializedName("url")
    var url: String? = null,
    @SerializedName("format")
    var format: String? = null,
    @SerializedName("thumbnail")
    var thumbnail: String? = null,
    @SerializedName("averageHueLight")
    var averageHueLight: String? = null
) : Serializable
