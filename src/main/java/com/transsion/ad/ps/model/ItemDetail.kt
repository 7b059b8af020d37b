/*
 * Parcels a PS app's detail. Strings go down directly, nullable ints go behind a presence flag,
 * and the three lists go through writeList. Inside those lists, tags and safe tags write their own
 * fields inline, and screenshotMode writes plain ints. Every value lands in a fixed order that the
 * reader repeats.
 */
package com.transsion.ad.ps.model

import android.os.Parcel
import android.os.Parcelable
import ads.monopoly.ParcelCreator
import com.transsion.ad.monopoly.model.MbAdImage.Companion.writeNullableInt

/**
 * A PS app's detail: names, icon, up to five screenshots (img0..img4, each with its orientation
 * in screenshotMode), tags and version. Parcel layout: ParcelCreator kind 7.
 */
data class ItemDetail(
    val itemID: String? = null,
    val name: String? = null,
    val packageName: String? = null,
    val iconUrl: String? = null,
    val img0: String? = null,
    val img1: String? = null,
    val img2: String? = null,
    val versionCode: Int? = null,
    val img3: String? = null,
    val img4: String? = null,
    val description: String? = null,
    val developer: String? = null,
    val safeTags: List<SafeTag?>? = null,
    val tags: List<Tag?>? = null,
    val rating: Int? = null,
    val category: String? = null,
    val screenshotMode: List<Int?>? = null,
    val versionName: String? = null,
    val size: String? = null,
    val updateTime: String? = null,
    val language: String? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    /** The lists go as flag, count, then a flag before each element. */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(itemID)
        parcel.writeString(name)
        parcel.writeString(packageName)
        parcel.writeString(iconUrl)
        parcel.writeString(img0)
        parcel.writeString(img1)
        parcel.writeString(img2)
        // versionCode sits between img2 and img3, so the layout does not follow the field
        // grouping; keep it in this slot.
        writeNullableInt(parcel, versionCode)
        parcel.writeString(img3)
        parcel.writeString(img4)
        parcel.writeString(description)
        parcel.writeString(developer)
        writeList(parcel, safeTags) { it.writeToParcel(parcel, flags) }
        writeList(parcel, tags) { it.writeToParcel(parcel, flags) }
        writeNullableInt(parcel, rating)
        parcel.writeString(category)
        // A null entry is written as flag 0 instead of being dropped, so both the count and the
        // position of each entry survive the trip.
        writeList(parcel, screenshotMode) { parcel.writeInt(it) }
        parcel.writeString(versionName)
        parcel.writeString(size)
        parcel.writeString(updateTime)
        parcel.writeString(language)
    }

    /**
     * A null list writes just 0. Otherwise it writes 1, then the size, then for each element a
     * flag followed by write(item) when the element is present. For example, [1, null] gives 1, 2,
     * 1, 1, 0. The lambda only ever sees non-null items.
     */
    private fun <T : Any> writeList(parcel: Parcel, list: List<T?>?, write: (T) -> Unit) {
        if (list == null) {
            parcel.writeInt(0)
            return
        }
        parcel.writeInt(1)
        parcel.writeInt(list.size)
        for (item in list) {
            if (item == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                write(item)
            }
        }
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<ItemDetail> = ParcelCreator(7) as Parcelable.Creator<ItemDetail>
    }
}
