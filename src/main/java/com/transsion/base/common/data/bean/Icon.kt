/*
 * Carries a bottom tab's four icon urls and writes them into a Parcel as four nullable strings,
 * which the creator from ParcelCreator(17) turns back into an Icon.
 */
package com.transsion.base.common.data.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import ads.monopoly.ParcelCreator

/** A bottom tab's icon urls: the selected and the default image (and their dark-mode forms). */
@Keep
data class Icon(
    var selectIcon: String?,
    var defaultIcon: String?,
    var darkSelectIcon: String?,
    var darkDefaultIcon: String?
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * The order is selected, default, dark selected, dark default. All four are strings, so
     * swapping two lines would swap the images after unparcelling.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(selectIcon)
        dest.writeString(defaultIcon)
        dest.writeString(darkSelectIcon)
        dest.writeString(darkDefaultIcon)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<Icon> = ParcelCreator(17) as Parcelable.Creator<Icon>
    }
}
