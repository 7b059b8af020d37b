/*
 * Carries one result set of albums, a UserAlbumInfo list plus totalNum, across a Parcel. The list
 * is written as a typed list and the count after it. Rebuilding uses UserAlbumInfo.CREATOR for
 * each element.
 */
package com.daldalia.xradio.ugc.bean

import android.os.Parcel
import android.os.Parcelable

data class UserAlbumResult(
    val albums: ArrayList<UserAlbumInfo> = ArrayList(),
    val totalNum: Int = 0
) : Parcelable {
    constructor(parcel: Parcel) : this(
        // read in the same typed-list format that writeToParcel uses
        parcel.createTypedArrayList(UserAlbumInfo.CREATOR)!!,
        parcel.readInt()
    ) {
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The list goes first and totalNum second, matching the read order in the Parcel constructor.
     */
    override fun writeToParcel(dest: Parcel?, flags: Int) {
        dest?.writeTypedList(albums)
        dest?.writeInt(totalNum)
    }

    class AlbumResultCreator : Parcelable.Creator<UserAlbumResult> {
        override fun createFromParcel(parcel: Parcel): UserAlbumResult {
            return UserAlbumResult(parcel)
        }

        override fun newArray(size: Int): Array<UserAlbumResult?> {
            return arrayOfNulls(
                size
            )
        }
    }

    companion object {
        @JvmField
        val CREATOR: AlbumResultCreator = AlbumResultCreator()
    }
}
