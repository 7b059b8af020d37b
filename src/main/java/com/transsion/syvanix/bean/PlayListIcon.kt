package com.transsion.syvanix.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.parcel.MultiParcelCreator

/**
 * The icon of a play list item: default image, key, whether it was set up, and background.
 * Parcel layout: MultiParcelCreator kind 18 reads the fields in this order.
 */
@Keep
data class PlayListIcon(
    var `default`: String? = null,
    var key: String? = null,
    var hasInit: Boolean? = null,
    var bg: String? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(`default`)
        dest.writeString(key)
        hasInit.let { if (it == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(if (it) 1 else 0) } }
        dest.writeString(bg)
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<PlayListIcon> = MultiParcelCreator(18) as Parcelable.Creator<PlayListIcon>
    }
}
