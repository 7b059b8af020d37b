/*
 * Holds one language entry and makes it Parcelable so it can be passed between Android components.
 * The secondary constructor reads the fields in exactly the order writeToParcel writes them. The
 * CREATOR companion rebuilds each instance through that constructor.
 */
package com.daldalia.xradio.ugc.bean

import android.os.Parcel
import android.os.Parcelable

data class LanguageBean(
    val id: Int = 0,
    val name: String? = null,
    val code: String? = null,
    val shortCode: String? = null,
    val languageZhName: String? = null,
    val languageEnName: String? = null,
    val createTime: String? = null,
    val updateTime: String? = null,
    var isChecked: Boolean = false,
    var isDefault: Boolean = false
) : Parcelable {
    /**
     * Reads must match the write order in writeToParcel field for field. Reordering or adding a
     * property on only one side shifts values into the wrong properties. Any nonzero byte is read
     * back as true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeString(code)
        parcel.writeString(shortCode)
        parcel.writeString(languageZhName)
        parcel.writeString(languageEnName)
        parcel.writeString(createTime)
        parcel.writeString(updateTime)
        // Each boolean is stored as one byte: 1 for true, 0 for false.
        parcel.writeByte(if (isChecked) 1 else 0)
        parcel.writeByte(if (isDefault) 1 else 0)
    }

    /**
     * Returns 0 because the parcel carries no file descriptors or other special objects.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "LanguageBean(id=$id, name=$name, code=$code, shortCode=$shortCode, languageZhName=$languageZhName, languageEnName=$languageEnName, createTime=$createTime, updateTime=$updateTime, isChecked=$isChecked, isDefault=$isDefault)"
    }


    companion object CREATOR : Parcelable.Creator<LanguageBean> {
        override fun createFromParcel(parcel: Parcel): LanguageBean {
            return LanguageBean(parcel)
        }

        /**
         * The array starts with every slot null; the caller fills it.
         */
        override fun newArray(size: Int): Array<LanguageBean?> {
            return arrayOfNulls(size)
        }
    }
}
