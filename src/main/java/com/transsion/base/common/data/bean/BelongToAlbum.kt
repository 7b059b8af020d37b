package com.transsion.base.common.data.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The album a sound belongs to, and the sound's episode number in it (ep).
 */
@Keep
data class BelongToAlbum(
    @SerializedName("albumId")
    var albumId: String? = null,
    @SerializedName("title")
    var title: String? = null,
    @SerializedName("ep")
    var ep: Int? = null,
    @SerializedName("cover")
    var cover: Cover? = null,
    @SerializedName("soundNum")
    var soundNum: Int? = null,
    @SerializedName("description")
    var description: String? = null,
    /** The album's own subject type (1: album), set when an album stands in for its sounds. */
    @SerializedName("subjectType")
    var subjectType: Int? = null
) : Serializable
