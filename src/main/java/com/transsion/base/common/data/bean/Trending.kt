/*
 * Holds one page of trending Content items with its Pager, and implements Parcelable by writing
 * the list length, then each item and the pager as Serializable objects.
 */
package com.transsion.base.common.data.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class Trending(
    val items: List<Content>,
    val pager: Pager
) : Parcelable
{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The count goes first so createFromParcel knows how many items to read; for two items the
        // parcel holds 2, item, item, pager.
        dest.writeInt(items.size)
        for (item in items) {
            dest.writeSerializable(item)
        }
        dest.writeSerializable(pager)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Trending> = object : Parcelable.Creator<Trending> {
            override fun createFromParcel(parcel: Parcel): Trending {
                // Reads in exactly the write order; the casts throw if the stream does not match
                // that layout.
                val size = parcel.readInt()
                val items = ArrayList<Content>(size)
                repeat(size) {
                    items.add(parcel.readSerializable() as Content)
                }
                return Trending(items, parcel.readSerializable() as Pager)
            }

            override fun newArray(size: Int): Array<Trending?> {
                return arrayOfNulls(size)
            }
        }
    }
}
