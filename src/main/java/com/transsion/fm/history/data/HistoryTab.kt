/*
 * A history tab holding a numeric id, a display name and a type, made Parcelable so it can be
 * written to and rebuilt from a Parcel, with the type stored as its enum constant name.
 */
package com.transsion.fm.history.data

import android.os.Parcel
import android.os.Parcelable

class HistoryTab(
    val id: Int,
    val name: String,
    val type: HistoryTabType
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HistoryTab> = object : Parcelable.Creator<HistoryTab> {
            // Fields are read in the same order writeToParcel writes them. A missing or unknown
            // type name makes valueOf throw IllegalArgumentException.
            override fun createFromParcel(p: Parcel): HistoryTab = HistoryTab(
                p.readInt(),
                p.readString().orEmpty(),
                HistoryTabType.valueOf(p.readString().orEmpty())
            )

            override fun newArray(size: Int): Array<HistoryTab?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(name)
        dest.writeString(type.name)
    }
}
