/*
 * Holds the home operate payload and writes it to a Parcel in this order: the optional item list
 * with a presence marker and size, three strings, then the optional navigation config behind its
 * own marker. Nested objects write themselves inline through their writeToParcel, so the whole
 * tree ends up as one flat sequence.
 */
package com.transsion.fm.home.operate.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.parcel2.TypedParcelCreator

@Keep
data class OperateData(
    var items: MutableList<OperateItem>? = null,
    var version: String? = null,
    var trendingTitle: String? = null,
    var ops: String? = null,
    var naviConfig: NaviConfigData? = null
) : Parcelable {

    companion object {
        @JvmField
        @Suppress("unused")
        val CREATOR: Parcelable.Creator<OperateData> = TypedParcelCreator(23) as Parcelable.Creator<OperateData>
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        val items = items
        if (items == null) {
            dest.writeInt(0)
        } else {
            // presence marker, then size, then each element
            dest.writeInt(1)
            dest.writeInt(items.size)
            items.forEach { it.writeToParcel(dest, flags) }
        }
        dest.writeString(version)
        dest.writeString(trendingTitle)
        dest.writeString(ops)
        val naviConfig = naviConfig
        // A null config writes just 0; otherwise a 1 comes before the config's own marker and
        // list.
        if (naviConfig == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            naviConfig.writeToParcel(dest, flags)
        }
    }
}
