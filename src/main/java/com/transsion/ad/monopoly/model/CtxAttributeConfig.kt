package com.transsion.ad.monopoly.model

import android.os.Parcel
import android.os.Parcelable
import ads.monopoly.ParcelCreator

/** The context attributes an ad plan's enable/disable expressions read. Parcel layout: ParcelCreator kind 2. */
data class CtxAttributeConfig(
    val attributes: List<String>? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(attributes)
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<CtxAttributeConfig> = ParcelCreator(2) as Parcelable.Creator<CtxAttributeConfig>
    }
}
