/*
 * Moves a recommendation block between Android components through a Parcel. writeToParcel emits
 * the fields in a fixed order, and createFromParcel reads them back in exactly that order, so a
 * change to one must be mirrored in the other. Cover, each Content item and the region travel as
 * Java-serialized objects.
 */
package com.transsion.base.common.data.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class RecommendData(
    var title: String,
    var subtitle: String,
    var cover: Cover,
    var recommendConfig: String,
    var recommendItems: List<Content>? = null,
    var region: RegionBean? = null,
    var totalCnt: Int = 0,
    var builtIn: Boolean = false

) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(subtitle)
        parcel.writeSerializable(cover)
        parcel.writeString(recommendConfig)
        val items = recommendItems
        // Presence flag, then the size and the items themselves
        if (items == null) {
            // Writing 0 marks a null list, and the reader then skips the size and items, so an
            // empty list (flag 1, size 0) stays distinct from null.
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(items.size)
            items.forEach {
                parcel.writeSerializable(it)
            }
        }
        parcel.writeSerializable(region)
        parcel.writeInt(totalCnt)
        parcel.writeInt(if (builtIn) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RecommendData> {
        override fun createFromParcel(parcel: Parcel): RecommendData {
            val title = parcel.readString() ?: ""
            val subtitle = parcel.readString() ?: ""
            // This is a hard cast, so a null or non-Cover value throws here, unlike the safe cast
            // used for region.
            val cover = parcel.readSerializable() as Cover
            val recommendConfig = parcel.readString() ?: ""
            val items = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                val list = ArrayList<Content>(size)
                repeat(size) {
                    list.add(parcel.readSerializable() as Content)
                }
                list
            }
            // Kotlin evaluates these arguments left to right, so region, totalCnt and builtIn are
            // read in the order they were written.
            return RecommendData(
                title,
                subtitle,
                cover,
                recommendConfig,
                items,
                parcel.readSerializable() as? RegionBean,
                parcel.readInt(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<RecommendData?> {
            return arrayOfNulls(size)
        }
    }
}
