/*
 * Wraps an optional list of FilterItem entries and writes it to a Parcel, passing each entry to
 * FilterItem.writeToParcel.
 */
package com.transsion.fm.home.operate.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.parcel2.TypedParcelCreator

@Keep
data class NaviConfigData(
    var naviList: List<FilterItem>? = null
) : Parcelable {
    companion object {
        @JvmField
        @Suppress("unused")
        val CREATOR: Parcelable.Creator<NaviConfigData> = TypedParcelCreator(22) as Parcelable.Creator<NaviConfigData>
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        val naviList = naviList
        // A null list writes only 0, while an empty list writes 1 and then size 0, so the two
        // cases stay distinct. Two items write 1, then 2, then both items.
        if (naviList == null) {
            dest.writeInt(0)
        } else {
            // presence marker, then size, then each element
            dest.writeInt(1)
            dest.writeInt(naviList.size)
            naviList.forEach { it.writeToParcel(dest, flags) }
        }
    }
}
