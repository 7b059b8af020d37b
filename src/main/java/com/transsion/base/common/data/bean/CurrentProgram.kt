package com.transsion.base.common.data.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The programme a radio station is airing; startTime and endTime are epoch seconds.
 */
@Keep
data class CurrentProgram(
    @SerializedName("radioId")
    var radioId: String? = null,
    @SerializedName("programId")
    var programId: String? = null,
    @SerializedName("title")
    var title: String? = null,
    @SerializedName("description")
    var description: String? = null,
    @SerializedName("cover")
    var cover: Cover? = null,
    @SerializedName("startTime")
    var startTime: Long? = null,
    @SerializedName("endTime")
    var endTime: Long? = null,
    @SerializedName("replay")
    var replay: List<Any>? = null,
    @SerializedName("genres")
    var genres: List<String>? = null,
    @SerializedName("tags")
    var tags: List<String>? = null
) : Serializable
