/*
 * Serializable channel read by Gson, with its items, subject type, id and name.
 */
package com.transsion.syvanix.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * style carries no SerializedName, so Gson matches it by its field name.
 */
data class Channel(
    @SerializedName("items") val items: List<Item>?,
    @SerializedName("subjectType") val subjectType: Int,
    @SerializedName("channelId") var channelId: String? = null,
    @SerializedName("channelName") var channelName: String? = null,
    var style: LayoutStyle? = null
) : Serializable
