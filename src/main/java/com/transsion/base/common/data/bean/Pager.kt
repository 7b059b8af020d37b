package com.transsion.base.common.data.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Paging state of a list response. A missing hasMore is left null so callers can fall back to
 * their own reckoning from page and totalCount.
 */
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
