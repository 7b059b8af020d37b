/*
 * Parcels a PS app label as five plain strings with no flags, since writeString keeps nulls.
 * ItemDetail writes each non-null tag this way, inline after a 1 flag.
 */
package com.transsion.ad.ps.model

import android.os.Parcel
import android.os.Parcelable
import ads.monopoly.ParcelCreator

/** A label shown on a PS app item. Parcel layout: ParcelCreator kind 11. */
data class Tag(
    val id: String? = null,
    val name: String? = null,
    val color: String? = null,
    val bgColor: String? = null,
    val iconUrl: String? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(color)
        parcel.writeString(bgColor)
        parcel.writeString(iconUrl)
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<Tag> = ParcelCreator(11) as Parcelable.Creator<Tag>
    }
}
