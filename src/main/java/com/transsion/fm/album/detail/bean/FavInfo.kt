/*
 * Holds an item's favorite count, favorite time and whether it is favorited. It writes these to a
 * Parcel in that order. Reading back is left to a shared creator built with the number 25.
 */
package com.transsion.fm.album.detail.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.transsion.version.update.TypedParcelableCreator

@Keep
data class FavInfo(

    /**
     * Favorite count
     */
    val favoriteNum: String,

    /**
     * Favorite time
     */
    val favoriteTime: String,

    /**
     * whether has collect
     */
    var hasFavorite: Boolean
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(favoriteNum)
        dest.writeString(favoriteTime)
        // The Boolean is written as an Int (1 for true, 0 for false), and a reader must take the
        // three values in this same order.
        dest.writeInt(if (hasFavorite) 1 else 0)
    }

    companion object {
        // Shared creator; 25 selects FavInfo
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<FavInfo> = TypedParcelableCreator(25) as Parcelable.Creator<FavInfo>
    }
}
