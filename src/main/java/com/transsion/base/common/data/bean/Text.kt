/*
 * Holds a pair of color strings, selected and default, and implements Parcelable by hand so it can
 * be put into a Parcel.
 */
package com.transsion.base.common.data.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class Text(
    val selectColor: String,
    val defaultColor: String
) : Parcelable
{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(selectColor)
        dest.writeString(defaultColor)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Text> = object : Parcelable.Creator<Text> {
            override fun createFromParcel(parcel: Parcel): Text {
                // Reads the strings in the order writeToParcel wrote them, selectColor then
                // defaultColor; the !! throws if either comes back null.
                return Text(parcel.readString()!!, parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<Text?> {
                return arrayOfNulls(size)
            }
        }
    }
}
