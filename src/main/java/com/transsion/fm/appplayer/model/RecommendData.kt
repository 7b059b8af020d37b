/*
 * Gson-mapped wrapper that holds the list of recommended content items.
 */
package com.transsion.fm.appplayer.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class RecommendData(
    @SerializedName("items")
    var items: List<RecommendResponseModel>
)
