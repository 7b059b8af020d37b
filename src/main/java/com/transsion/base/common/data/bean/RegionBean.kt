/*
 * Country entry mapped by Gson from the annotated JSON keys, and Serializable so RecommendData can
 * parcel it.
 */
package com.transsion.base.common.data.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class RegionBean (
    @SerializedName("countryCode")
    var countryCode: String?,

    @SerializedName("countryName")
    var countryName: String?,

    @SerializedName("flag")
    var flag: Flag?=null

    ):Serializable
