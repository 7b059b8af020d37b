package com.transsion.base.common.data.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One item of a content list: contentType (a ContentType value) says which of the other fields
 * holds it — an album, a sound, a deep link or recommendations; an ADVERTISE item holds none and
 * marks an ad slot.
 */
@Keep
data class Content(
    @SerializedName("contentType")
    var contentType: String? = null,
    @SerializedName("album")
    var album: Album? = null,
    @SerializedName("sound")
    var sound: Subject? = null,
    @SerializedName("deepLinkItem")
    var deepLinkItem: DeepLinkItem? = null,
    @SerializedName("recommend")
    var recommend: List<RecommendData>? = null
) : Serializable
