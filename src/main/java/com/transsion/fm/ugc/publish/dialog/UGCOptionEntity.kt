/*
 * Holds the root of the option data as a Parcelable list of categories; @Keep stops code shrinkers
 * from removing or renaming it.
 */
package com.transsion.fm.ugc.publish.dialog

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.syvanix.parcel.SyvaNixParcelCreator

@Keep
data class UGCOptionEntity(
    val categories: List<Category>
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes the count first, then each category's own parcel layout in list order.
        dest.writeInt(categories.size)
        categories.forEach {
            it.writeToParcel(dest, flags)
        }
    }

    companion object {
        // Shared creator; the id selects the type it builds
        @JvmField
        val CREATOR = SyvaNixParcelCreator(8)
    }
}
