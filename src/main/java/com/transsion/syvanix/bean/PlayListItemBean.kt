package com.transsion.syvanix.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.parcel.MultiParcelCreator

/**
 * A play list entry as the server sends it: texts, the play URLs, key, and whether it is VIP-only.
 * Parcel layout: MultiParcelCreator kind 20 reads the fields in this order.
 */
@Keep
data class PlayListItemBean(
    var adFoliage: String? = null,
    var adTitle: String? = null,
    var adContent: String? = null,
    var play: MutableList<String>? = null,
    var adKey: String? = null,
    var transparent: Boolean = false,
    var openFlag: String? = null,
    var vip: Boolean = false
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(adFoliage)
        dest.writeString(adTitle)
        dest.writeString(adContent)
        play.let { list -> if (list == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(list.size); list.forEach { dest.writeSerializable(it) } } }
        dest.writeString(adKey)
        dest.writeInt(if (transparent) 1 else 0)
        dest.writeString(openFlag)
        dest.writeInt(if (vip) 1 else 0)
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<PlayListItemBean> = MultiParcelCreator(20) as Parcelable.Creator<PlayListItemBean>
    }
}
