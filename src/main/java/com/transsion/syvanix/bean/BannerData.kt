package com.transsion.syvanix.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.parcel.MultiParcelCreator
import com.transsion.ad.monopoly.model.AdPlans

/**
 * One banner entry: title, image, where a tap leads (link type and URL), and the subject or ad it shows.
 * Parcel layout: MultiParcelCreator kind 9 reads the fields in this order.
 */
@Keep
data class BannerData(
    var id: String? = null,
    var title: String? = null,
    var image: Image? = null,
    var linkType: Int = 0,
    var isIframe: Boolean = false,
    var linkUrl: String? = null,
    var type: Int = 0,
    var videoDynamic: Boolean? = null,
    var adId: Int? = null,
    var mainTitle: String? = null,
    var subject: Subject? = null,
    var haseeParam: AdPlans? = null
) : Parcelable {

    /** The address a tap opens, under the name the custom list reads it by (the same as [linkUrl]). */
    val originalUrl: String?
        get() = linkUrl

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(title)
        dest.writeSerializable(image)
        dest.writeInt(linkType)
        dest.writeInt(if (isIframe) 1 else 0)
        dest.writeString(linkUrl)
        dest.writeInt(type)
        videoDynamic.let { if (it == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(if (it) 1 else 0) } }
        adId.let { if (it == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(it) } }
        dest.writeString(mainTitle)
        dest.writeSerializable(subject)
        dest.writeParcelable(haseeParam, flags)
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<BannerData> = MultiParcelCreator(9) as Parcelable.Creator<BannerData>
    }
}
