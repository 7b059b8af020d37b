package com.transsion.syvanix.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.parcel.MultiParcelCreator

/**
 * The operated modules of the short-drama home, with the random-fetch entry shown beside them.
 * Parcel layout: MultiParcelCreator kind 13 reads the fields in this order.
 */
@Keep
data class MainOperateData(
    var items: MutableList<OperateItem>? = null,
    var randomFetchTitle: String? = null,
    var randomFetchImgUrl: String? = null,
    var randomType: Int? = null,
    var randomFetchLink: String? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        items.let { list -> if (list == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(list.size); list.forEach { it.writeToParcel(dest, flags) } } }
        dest.writeString(randomFetchTitle)
        dest.writeString(randomFetchImgUrl)
        randomType.let { if (it == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(it) } }
        dest.writeString(randomFetchLink)
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<MainOperateData> = MultiParcelCreator(13) as Parcelable.Creator<MainOperateData>
    }
}
