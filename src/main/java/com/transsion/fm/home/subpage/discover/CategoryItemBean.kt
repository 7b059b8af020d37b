/*
 * Parcelable item of a discover category, also parsed by Gson: JSON stationSource fills itemType
 * and info fills subject. The parcel holds a presence flag plus value for number, then itemType,
 * then the Serializable subject.
 */
package com.transsion.fm.home.subpage.discover

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.transsion.base.common.data.bean.Subject

@Keep
data class CategoryItemBean(
    @SerializedName("number")
    var number: Int? = 0,
    @SerializedName("stationSource")
    var itemType: String? = null,
    @SerializedName("info")
    var subject: Subject? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A value of 5 writes 1, 5; null writes a single 0, so the reader must check the flag
        // before reading a value.
        val number = number
        // Presence flag, then the value
        if (number == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(number)
        }
        dest.writeString(itemType)
        dest.writeSerializable(subject)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CategoryItemBean> {
            // Named arguments are evaluated in source order, which matches the write order;
            // reordering them would misread the parcel.
            override fun createFromParcel(parcel: Parcel) = CategoryItemBean(
                number = if (parcel.readInt() == 0) null else parcel.readInt(),
                itemType = parcel.readString(),
                subject = parcel.readSerializable() as Subject?
            )

            override fun newArray(size: Int): Array<CategoryItemBean?> {
                return arrayOfNulls(size)
            }

        }
    }


}
