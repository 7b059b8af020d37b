/*
 * Holds one album's metadata (ids, text, counts, cover bitmap, category list, country and
 * language) and converts it to and from an Android Parcel. writeToParcel writes the fields in a
 * fixed order, and the Parcel constructor reads them back in that same order. The framework
 * rebuilds instances through CREATOR, which hands the parcel to that constructor.
 */
package com.daldalia.xradio.ugc.bean

import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable

data class UserAlbumInfo(
    var albumId: Int = 0,
    var title: String = "",
    var description: String = "",
    var albumUrl: String = "",
    var playCount: Int = 0,
    var albumCount: Int = 0,
    var author: String = "",
    var categoryId: Int = 0,
    var categoryName: String = "",
    var bitmap: Bitmap? = null,
    var categorys: ArrayList<Category> = ArrayList(),
    var subscribeNum: Int = 0,
    var country:Country?=null,
    var language: LanguageBean?=null
) :Parcelable{
    /**
     * Each read mirrors a write in writeToParcel at the same position. A null string becomes "".
     * The category list is non-null here because categorys is a non-null property and is always
     * written.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readParcelable<Bitmap>(Bitmap::class.java.classLoader),
        parcel.createTypedArrayList(Category.CREATOR)!!,
        parcel.readInt(),
        parcel.readParcelable<Country>(Country::class.java.classLoader),
        parcel.readParcelable<LanguageBean>(LanguageBean::class.java.classLoader)
    ) {
    }

    override fun describeContents(): Int {
        return 0
    }


    /**
     * This field order is the wire format. Any added, removed or reordered write needs the same
     * change in the Parcel constructor, or every later field is read from the wrong position.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest?.writeInt(this.albumId)
        dest?.writeString(this.title)
        dest?.writeString(this.description)
        dest?.writeString(this.albumUrl)
        dest?.writeInt(this.playCount)
        dest?.writeInt(this.albumCount)
        dest?.writeString(this.author)
        dest?.writeInt(this.categoryId)
        dest?.writeString(this.categoryName)
        dest?.writeParcelable(this.bitmap,flags)
        dest?.writeTypedList(this.categorys)
        dest?.writeInt(this.subscribeNum)
        dest?.writeParcelable(this.country,flags)
        dest?.writeParcelable(this.language,flags)
    }

    class AlbumInfoCreator : Parcelable.Creator<UserAlbumInfo> {
        override fun createFromParcel(parcel: Parcel): UserAlbumInfo {
            return UserAlbumInfo(parcel)
        }

        override fun newArray(size: Int): Array<UserAlbumInfo?> {
            return  arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: AlbumInfoCreator = AlbumInfoCreator()
    }
}
