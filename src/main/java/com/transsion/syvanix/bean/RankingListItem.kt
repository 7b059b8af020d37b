package com.transsion.syvanix.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.parcel.MultiParcelCreator

/**
 * One ranking list: id, name and the ids it ranks.
 * Parcel layout: MultiParcelCreator kind 23 reads the fields in this order.
 */
@Keep
data class RankingListItem(
    var id: String? = null,
    var name: String? = null,
    var list: MutableList<String>? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        list.let { list -> if (list == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(list.size); list.forEach { dest.writeSerializable(it) } } }
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<RankingListItem> = MultiParcelCreator(23) as Parcelable.Creator<RankingListItem>
    }
}
