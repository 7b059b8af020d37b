/*
 * Carries a favorites page across Android parcels with hand-written Parcelable code: the selected
 * tab id, the tab list, the item groups and the paging info. Each list is written as a count
 * followed by its entries. Tabs use their own parcel code, while groups and the pager go through
 * Java Serializable, so Pager must be Serializable for the cast on read.
 */
package com.transsion.fm.me.favorites.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.transsion.base.common.data.bean.Pager

@Keep
data class FavoriteResponse(
    val tabId: String,
    val tabs: List<FavoriteTabData>,
    val results: List<FavoriteGroup>,
    val pager: Pager
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FavoriteResponse> = object : Parcelable.Creator<FavoriteResponse> {
            // Reads the fields in exactly the order writeToParcel writes them, so any change to
            // one side must be made to the other as well.
            override fun createFromParcel(parcel: Parcel): FavoriteResponse = with(parcel) {
                FavoriteResponse(
                    readString()!!,
                    arrayListOf<FavoriteTabData>().apply {
                        repeat(readInt()) { add(FavoriteTabData.CREATOR.createFromParcel(parcel)) }
                    },
                    arrayListOf<FavoriteGroup>().apply {
                        repeat(readInt()) { add(readSerializable() as FavoriteGroup) }
                    },
                    readSerializable() as Pager
                )
            }

            override fun newArray(size: Int): Array<FavoriteResponse?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(tabId)
            writeInt(tabs.size)
            tabs.forEach { it.writeToParcel(dest, flags) }
            writeInt(results.size)
            results.forEach { writeSerializable(it) }
            writeSerializable(pager)
        }
    }
}
