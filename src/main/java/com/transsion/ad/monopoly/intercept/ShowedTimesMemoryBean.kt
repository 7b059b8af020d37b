package com.transsion.ad.monopoly.intercept

import android.os.Parcel
import android.os.Parcelable
import parcel.ParcelableCreator

/** A plan's show count held in memory for one day (date, yyyy-MM-dd). Parcel layout: ParcelableCreator kind 21. */
data class ShowedTimesMemoryBean(
    var showedTimes: Int,
    var date: String?
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(showedTimes)
        parcel.writeString(date)
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<ShowedTimesMemoryBean> = ParcelableCreator(21) as Parcelable.Creator<ShowedTimesMemoryBean>
    }
}
