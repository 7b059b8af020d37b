package com.transsion.ad.monopoly.model

import android.os.Parcel
import android.os.Parcelable

/** Whether an ad plan passed the interceptors' checks, and if not, why (msg). */
data class AdPlansHitResponse(
    val isHit: Boolean,
    val msg: String?,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (isHit) 1 else 0)
        parcel.writeString(msg)
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<AdPlansHitResponse> =
            ads.monopoly.ParcelCreator(1) as Parcelable.Creator<AdPlansHitResponse>
    }
}
