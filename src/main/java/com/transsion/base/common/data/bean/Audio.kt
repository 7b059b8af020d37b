/*
 * Describes one audio stream read from JSON: its id, quality, duration, size, URL and signCookie.
 */
package com.transsion.base.common.data.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlin.jvm.Transient

/**
 * originalUrl is marked transient, so Java serialization skips it and it comes back as null.
 * Gson's default settings skip it too.
 */
@Keep
data class Audio(
    @SerializedName("audioId")
    var audioId: String?,
    @SerializedName("quality")
    var quality: String?,
    @SerializedName("duration")
    var duration: Long?,
    @SerializedName("size")
    var size: String?,
    @SerializedName("url")
    var url: String?,
    @SerializedName("signCookie")
    var signCookie: String?,
    @Transient
    var originalUrl: String? = null
):java.io.Serializable
