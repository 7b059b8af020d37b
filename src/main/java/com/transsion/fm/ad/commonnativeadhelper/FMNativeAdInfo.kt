package com.transsion.fm.ad.commonnativeadhelper

import android.os.Parcel
import android.os.Parcelable
import parcel.ParcelableCreator

/**
 * What a list shows about a loaded native ad: its scene, the source that filled it and the page
 * it was loaded for, and whether it was a buy-out (direct) ad; for an in-tree SDK ad also its texts.
 */
data class FMNativeAdInfo(
    var sceneId: String? = null,
    var adSource: String? = null,
    var pageName: String? = null,
    var isBuyOut: Boolean = false,
) : Parcelable {
    /** The ad's own headline, body and call-to-action text (kept in this process, not parcelled). */
    var title: String? = null
    var description: String? = null
    var callActionTitle: String? = null

    override fun describeContents() = 0

    /** The order here is the order ParcelableCreator(23) reads. */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(sceneId)
        dest.writeString(adSource)
        dest.writeString(pageName)
        dest.writeInt(if (isBuyOut) 1 else 0)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<FMNativeAdInfo> = ParcelableCreator(23) as Parcelable.Creator<FMNativeAdInfo>
    }
}
