/*
 * One parcelable category entry parsed by Gson; number defaults to 0, and the other fields default
 * to null.
 */
package com.transsion.syvanix.model

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.transsion.syvanix.bean.Subject
import kotlinx.parcelize.Parcelize

/**
 * itemType reads the JSON key stationSource, and subject reads info.
 */
@Keep
@Parcelize
data class CategoryItemBean(
    @SerializedName("number")
    var number: Int? = 0,
    @SerializedName("stationSource")
    var itemType: String? = null,
    @SerializedName("info")
    var subject: Subject? = null
) : Parcelable
