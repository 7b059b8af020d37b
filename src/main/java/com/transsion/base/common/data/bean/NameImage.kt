/*
 * Holds a tab's name image url and size and parcels them itself, so writeToParcel and the CREATOR
 * below must stay in step: url first, then width, then height.
 */
package com.transsion.base.common.data.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * An image drawn in place of a tab's name text, with its size.
 */
@Keep
data class NameImage(var url: String?, var width: Int?, var height: Int?) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
        // writeValue keeps a null width apart from 0, and readValue gives it back as null, so a
        // missing size survives the round trip.
        dest.writeValue(width)
        dest.writeValue(height)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NameImage> = object : Parcelable.Creator<NameImage> {
            override fun createFromParcel(parcel: Parcel): NameImage = NameImage(
                parcel.readString(),
                parcel.readValue(Int::class.java.classLoader) as Int?,
                parcel.readValue(Int::class.java.classLoader) as Int?
            )

            override fun newArray(size: Int): Array<NameImage?> = arrayOfNulls(size)
        }
    }
}
