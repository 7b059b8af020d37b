package com.transsion.syvanix.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.parcel.MultiParcelCreator

/**
 * The lists of the ranking module.
 * Parcel layout: MultiParcelCreator kind 22 reads the fields in this order.
 */
@Keep
data class RankingListData(
    var items: MutableList<RankingListItem>? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        items.let { list -> if (list == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(list.size); list.forEach { it.writeToParcel(dest, flags) } } }
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<RankingListData> = MultiParcelCreator(22) as Parcelable.Creator<RankingListData>
    }
}
