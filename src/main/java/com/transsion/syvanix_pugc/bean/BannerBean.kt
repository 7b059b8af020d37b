package com.transsion.syvanix_pugc.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.syvanix.parcel.SyvaNixParcelCreator

/**
 * A banner module of the short-drama home: its entries, and the link shown with it.
 * Parcel layout: SyvaNixParcelCreator kind 10 reads the fields in this order.
 */
@Keep
data class BannerBean(
    var imgFlag: Boolean? = null,
    var element: MutableList<BannerData?>? = null,
    var linkTitle: String? = null,
    var isIframe: Boolean = false,
    var linkUrl: String? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        imgFlag.let { if (it == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(if (it) 1 else 0) } }
        element.let { list -> if (list == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(list.size); list.forEach { if (it == null) dest.writeInt(0) else { dest.writeInt(1); it.writeToParcel(dest, flags) } } } }
        dest.writeString(linkTitle)
        dest.writeInt(if (isIframe) 1 else 0)
        dest.writeString(linkUrl)
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<BannerBean> = SyvaNixParcelCreator(10) as Parcelable.Creator<BannerBean>
    }
}
