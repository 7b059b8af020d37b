/*
 * Parcels one recommended app together with the plan that placed it. Strings go down directly, and
 * the detail nests an ItemDetail behind a presence flag. Non-null numbers go down bare, while
 * nullable ones go behind a flag. The offer flag is the only three-state value, and the reader has
 * to repeat this exact order.
 */
package com.transsion.ad.ps.model

import android.os.Parcel
import android.os.Parcelable
import ads.monopoly.ParcelCreator
import com.transsion.ad.monopoly.model.MbAdImage.Companion.writeNullable
import com.transsion.ad.monopoly.model.MbAdImage.Companion.writeNullableInt

/**
 * One app the PS store recommends for an ad slot: the app (names, icon, size, downloads, its
 * detail) and the plan that placed it (id, planName, showType, adSource, whether it is an offer).
 * Parcel layout: ParcelCreator kind 9.
 */
data class RecommendInfo(
    val id: String? = null,
    val itemID: String? = null,
    val detail: ItemDetail? = null,
    val versionCode: Int = 0,
    val name: String? = null,
    val packageName: String? = null,
    val iconUrl: String? = null,
    val star: String? = null,
    val simpleDescription: String? = null,
    val size: Long = 0,
    val versionName: String? = null,
    val downloadUrl: String? = null,
    val downloadCount: Int = 0,
    val md5: String? = null,
    val updateTime: Long = 0,
    val showType: Int = 0,
    val type: Int = 0,
    val planName: String? = null,
    val adSource: String? = null,
    val offer: Boolean? = null,
    val category: String? = null,
    val developer: String? = null,
    val trackId: String? = null,
    val deepLink: String? = null,
    val rank: Int? = null,
    val clickUrl: String? = null,
    val impUrl: String? = null,
    val channel: String? = null,
    val source: String? = null,
    val minSdk: Int? = null,
    val position: Int? = null,
    val extra: String? = null
) : Parcelable {

    /** A missing flag means the app is no offer. */
    fun isOffer(): Boolean = offer == true

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(itemID)
        // A present detail writes 1, then the whole ItemDetail layout inline in this same parcel,
        // lists included.
        writeNullable(parcel, detail, flags)
        // versionCode, size, downloadCount, updateTime, showType and type are non-null with 0
        // defaults, so they carry no presence flag; size and updateTime are longs.
        parcel.writeInt(versionCode)
        parcel.writeString(name)
        parcel.writeString(packageName)
        parcel.writeString(iconUrl)
        parcel.writeString(star)
        parcel.writeString(simpleDescription)
        parcel.writeLong(size)
        parcel.writeString(versionName)
        parcel.writeString(downloadUrl)
        parcel.writeInt(downloadCount)
        parcel.writeString(md5)
        parcel.writeLong(updateTime)
        parcel.writeInt(showType)
        parcel.writeInt(type)
        parcel.writeString(planName)
        parcel.writeString(adSource)
        // The value is copied to a local so the smart cast holds after the null check. Null writes
        // 0, true writes 1 then 1, and false writes 1 then 0. The reader can therefore tell a
        // missing value from false, even though isOffer treats both as no offer.
        val offer = this.offer
        if (offer == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (offer) 1 else 0)
        }
        parcel.writeString(category)
        parcel.writeString(developer)
        parcel.writeString(trackId)
        parcel.writeString(deepLink)
        // rank, minSdk and position use the flag-then-int helper, so a missing rank stays distinct
        // from rank 0.
        writeNullableInt(parcel, rank)
        parcel.writeString(clickUrl)
        parcel.writeString(impUrl)
        parcel.writeString(channel)
        parcel.writeString(source)
        writeNullableInt(parcel, minSdk)
        writeNullableInt(parcel, position)
        parcel.writeString(extra)
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<RecommendInfo> = ParcelCreator(9) as Parcelable.Creator<RecommendInfo>
    }
}
