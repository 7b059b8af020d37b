/*
 * Parcels a row count, an optional hiddenTitle flag and an optional BannerData list. Nullable
 * values use a leading int marker that is 0 for null, and the shared indexed CREATOR reads them
 * back in the same order.
 */
package com.transsion.fm.home.operate.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.cloud.tornetra.sdk.SdkHelpers
import app.parcel2.TypedParcelCreator as IndexedCreator
import app.support.tasks.ParcelHelper

@Keep
data class CustomData(
    var rowCount: Int,
    var hiddenTitle: Boolean?,
    var items: List<BannerData>?
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(this.rowCount)
        if (hiddenTitle == null) {
            dest.writeInt(0)
        } else {
            SdkHelpers.r(dest, 1, hiddenTitle!!)
        }
        if (items == null) {
            dest.writeInt(0)
        } else {
            // Each element is written inline through BannerData.writeToParcel with no class name,
            // so the reader must already know the element type.
            ParcelHelper.writeListHeader(dest, 1, items!!).forEach {
                (it as BannerData).writeToParcel(dest, flags)
            }
        }
    }

    companion object {
        // Shared creator; the index selects the type it builds.
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<CustomData> = IndexedCreator(18) as Parcelable.Creator<CustomData>
    }
}
