package com.daldalia.xradio.ugc.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * A category an album of the user's own is filed under: its id and name.
 */
data class Category(
    val categoryId: Int = 0,
    val categoryName: String? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(parcel.readInt(), parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(categoryId)
        parcel.writeString(categoryName)
    }

    override fun describeContents(): Int = 0

    /** The names the album list reads: the id and the shown name. */
    val id: Int get() = categoryId
    val displayName: String get() = categoryName ?: ""

    companion object CREATOR : Parcelable.Creator<Category> {
        override fun createFromParcel(parcel: Parcel): Category = Category(parcel)

        override fun newArray(size: Int): Array<Category?> = arrayOfNulls(size)
    }
}
