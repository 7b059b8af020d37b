package com.transsion.syvanix_pugc.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.syvanix.parcel.SyvaNixParcelCreator

/**
 * A single-image module: the image, its key, and the texts shown with it.
 * Parcel layout: SyvaNixParcelCreator kind 26 reads the fields in this order.
 */
@Keep
data class SingleImagePage(
    var adId: Image? = null,
    var adKey: String? = null,
    var adFoliage: String? = null,
    var recallDefault: String? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(adId)
        dest.writeString(adKey)
        dest.writeString(adFoliage)
        dest.writeString(recallDefault)
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<SingleImagePage> = SyvaNixParcelCreator(26) as Parcelable.Creator<SingleImagePage>
    }
}
