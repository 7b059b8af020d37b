package com.transsion.syvanix_pugc.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** Paging state of a short-video list reply; a missing hasMore stays null. */
@Keep
data class Pager(
    @SerializedName("hasMore")
    var hasMore: Boolean? = null,
    @SerializedName("nextPage")
    var nextPage: String? = null,
    @SerializedName("page")
    var page: Int? = null,
    @SerializedName("perPage")
    var perPage: Int? = null,
    @SerializedName("totalCount")
    var totalCount: Int? = null
) : Serializable
