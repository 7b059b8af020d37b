package com.transsion.ad.ps.model

import android.os.Parcel
import android.os.Parcelable
import ads.monopoly.ParcelCreator
import com.transsion.ad.monopoly.model.MbAdImage.Companion.writeNullableInt

/** A safety mark shown on a PS app item (its text, kind and badge size). Parcel layout: ParcelCreator kind 10. */
data class SafeTag(
    val name: String? = null,
    val type: Int? = null,
    val level: Int? = null,
    val iconUrl: String? = null,
    val width: Int? = null,
    val height: Int? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        writeNullableInt(parcel, type)
        writeNullableInt(parcel, level)
        parcel.writeString(iconUrl)
        writeNullableInt(parcel, width)
        writeNullableInt(parcel, height)
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<SafeTag> = ParcelCreator(10) as Parcelable.Creator<SafeTag>
    }
}
