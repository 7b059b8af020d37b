package com.transsion.syvanix.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.parcel.MultiParcelCreator

/**
 * A custom module: how many entries to show and the entries themselves.
 * Parcel layout: MultiParcelCreator kind 10 reads the fields in this order.
 */
@Keep
data class CustomData(
    var showCount: Int = 0,
    var itemDynamic: Boolean? = null,
    var itemCustom: MutableList<BannerData>? = null
) : Parcelable {

    /** The entries, under the name the custom views read them by (the same list as [itemCustom]). */
    val items: MutableList<BannerData>?
        get() = itemCustom

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(showCount)
        itemDynamic.let { if (it == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(if (it) 1 else 0) } }
        itemCustom.let { list -> if (list == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(list.size); list.forEach { it.writeToParcel(dest, flags) } } }
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<CustomData> = MultiParcelCreator(10) as Parcelable.Creator<CustomData>
    }
}
