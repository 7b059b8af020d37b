package com.transsion.syvanix_pugc.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.syvanix.parcel.SyvaNixParcelCreator

/**
 * One ranking list: its name and the ids it ranks.
 * Parcel layout: SyvaNixParcelCreator kind 25 reads the fields in this order.
 */
@Keep
data class RankingListItem(
    var name: String? = null,
    var list: MutableList<String>? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        list.let { list -> if (list == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(list.size); list.forEach { dest.writeSerializable(it) } } }
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<RankingListItem> = SyvaNixParcelCreator(25) as Parcelable.Creator<RankingListItem>
    }
}
