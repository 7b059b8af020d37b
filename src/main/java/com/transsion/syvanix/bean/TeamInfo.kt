package com.transsion.syvanix.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.parcel.MultiParcelCreator

/**
 * A host of a live room: background, link flag and texts.
 * Parcel layout: MultiParcelCreator kind 28 reads the fields in this order.
 */
@Keep
data class TeamInfo(
    var bg: String? = null,
    var openFlag: String? = null,
    var adFoliage: String? = null,
    var adTitle: String? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(bg)
        dest.writeString(openFlag)
        dest.writeString(adFoliage)
        dest.writeString(adTitle)
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<TeamInfo> = MultiParcelCreator(28) as Parcelable.Creator<TeamInfo>
    }
}
