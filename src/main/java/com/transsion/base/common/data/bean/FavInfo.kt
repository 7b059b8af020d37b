/*
 * Holds a favorite count, a favorited flag and a favorite time, mapped from JSON keys via Gson and
 * passed around as Serializable.
 */
package com.transsion.base.common.data.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class FavInfo(
    @SerializedName("favoriteNum")
    var favoriteNum: String?,

    @SerializedName("hasFavorite")
    var hasFavorite: Boolean?,

    @SerializedName("favoriteTime")
    var favoriteTime: String?

) : Serializable
