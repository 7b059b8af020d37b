/*
 * Holds an album-banner module's cards and flattens them into a Parcel, writing a presence flag
 * before the list.
 */
package com.transsion.fm.home.operate.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.parcel2.TypedParcelCreator

/** The album cards of an album-banner module. Parcel layout: TypedParcelCreator kind 12 (no per-card null flag). */
@Keep
data class AlbumBannerData(
    var banners: ArrayList<AlbumBannerItem>? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        val list = banners
        // A null list writes only 0; two cards write 1, then 2, then each card's fields in turn,
        // so a reader takes the count before the cards.
        if (list == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(list.size)
            list.forEach { it.writeToParcel(dest, flags) }
        }
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<AlbumBannerData> = TypedParcelCreator(12) as Parcelable.Creator<AlbumBannerData>
    }
}
