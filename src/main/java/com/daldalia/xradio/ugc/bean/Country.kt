/*
 * Makes an album's country passable between screens in a Bundle, either as a Parcelable or by Java
 * serialization.
 */
package com.daldalia.xradio.ugc.bean

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * The country an album belongs to: its id, name and short code.
 */
data class Country(
    val id: Int = 0,
    val name: String? = null,
    val shortName: String? = null
) : Parcelable, Serializable {
    /**
     * Reads an int and then two strings, the same order writeToParcel writes them in, so the two
     * must change together or the values land in the wrong fields.
     */
    constructor(parcel: Parcel) : this(parcel.readInt(), parcel.readString(), parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeString(shortName)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Country> {
        override fun createFromParcel(parcel: Parcel): Country = Country(parcel)

        override fun newArray(size: Int): Array<Country?> = arrayOfNulls(size)
    }
}
