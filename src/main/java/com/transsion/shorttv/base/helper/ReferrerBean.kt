package com.transsion.shorttv.base.helper

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.parcel2.TypedParcelCreator

/**
 * The campaign an install came from (the utm_* values of the install referrer).
 * Parcel layout: TypedParcelCreator's default kind (25), five strings in this order.
 */
@Keep
data class ReferrerBean(
    var utmSource: String? = null,
    var utmMedium: String? = null,
    var utmCampaign: String? = null,
    var utmContent: String? = null,
    var utmTerm: String? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(utmSource)
        dest.writeString(utmMedium)
        dest.writeString(utmCampaign)
        dest.writeString(utmContent)
        dest.writeString(utmTerm)
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<ReferrerBean> = TypedParcelCreator(25) as Parcelable.Creator<ReferrerBean>
    }
}
