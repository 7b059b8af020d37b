/*
 * Flattens one ad material into a Parcel in a fixed order: seven strings, then the image and video
 * behind presence flags, isDefault as an int, then the recommendation and link plan behind flags,
 * and materialType last. The creator in the companion rebuilds the object from that order, so both
 * sides have to keep it in step.
 */
package com.transsion.ad.monopoly.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.MultiParcelCreator
import com.transsion.ad.db.pslink.PsLinkAdPlan
import com.transsion.ad.monopoly.model.MbAdImage.Companion.writeNullable
import com.transsion.ad.ps.model.RecommendInfo

/**
 * One material of an ad plan: its texts, image or video, the PS recommendation and link plan it
 * stands for. Parcel layout: MultiParcelCreator's AdMaterialList branch.
 */
data class AdMaterialList(
    val title: String? = null,
    val id: String? = null,
    val description: String? = null,
    val buttonText: String? = null,
    val openType: String? = null,
    val linkUrl: String? = null,
    val deepLink: String? = null,
    val image: MbAdImage? = null,
    val video: MbAdVideo? = null,
    val isDefault: Boolean = false,
    val recommendInfo: RecommendInfo? = null,
    val psLinkAdPlan: PsLinkAdPlan? = null,
    val materialType: String? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(id)
        parcel.writeString(description)
        parcel.writeString(buttonText)
        parcel.writeString(openType)
        parcel.writeString(linkUrl)
        parcel.writeString(deepLink)
        // A null image costs one int 0. A present one writes 1 followed by every MbAdImage field
        // inline, so the reader has to consume exactly that many values.
        writeNullable(parcel, image, flags)
        writeNullable(parcel, video, flags)
        // Booleans go down as a plain int, 1 for true and 0 for false.
        parcel.writeInt(if (isDefault) 1 else 0)
        writeNullable(parcel, recommendInfo, flags)
        writeNullable(parcel, psLinkAdPlan, flags)
        parcel.writeString(materialType)
    }

    companion object {
        /** Any kind MultiParcelCreator doesn't name reads an AdMaterialList. */
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<AdMaterialList> = MultiParcelCreator(29) as Parcelable.Creator<AdMaterialList>
    }
}
