/*
 * Carries a bottom tab's badge text and colour, both nullable, and passes them through a Parcel as
 * two strings.
 */
package com.transsion.base.common.data.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import ads.monopoly.ParcelCreator

/** The hot-tip badge a bottom tab shows until its tab is opened. */
@Keep
data class Badge(
    var text: String?,
    var color: String?
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Text goes before colour; the creator from ParcelCreator(13) has to read them back in this
     * same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(text)
        dest.writeString(color)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<Badge> = ParcelCreator(13) as Parcelable.Creator<Badge>
    }
}
