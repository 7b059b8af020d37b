/*
 * Parcels the app a link plan targets as eight strings in declaration order, with no flags, since
 * writeString records nulls itself.
 */
package com.transsion.ad.ps.model

import android.os.Parcel
import android.os.Parcelable
import ads.monopoly.ParcelCreator

/** The PS app a link plan points at. Parcel layout: ParcelCreator kind 8. */
data class PsLinkAdInfo(
    val planId: String? = null,
    val itemID: String? = null,
    val packageName: String? = null,
    val name: String? = null,
    val iconUrl: String? = null,
    val deepLink: String? = null,
    val clickUrl: String? = null,
    val extra: String? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Changing the order or adding a field needs the same change in how ParcelCreator kind 8
     * reads, or every following string lands in the wrong property.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(planId)
        parcel.writeString(itemID)
        parcel.writeString(packageName)
        parcel.writeString(name)
        parcel.writeString(iconUrl)
        parcel.writeString(deepLink)
        parcel.writeString(clickUrl)
        parcel.writeString(extra)
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<PsLinkAdInfo> = ParcelCreator(8) as Parcelable.Creator<PsLinkAdInfo>
    }
}
