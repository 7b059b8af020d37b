package com.transsion.fm.ugc.publish.dialog

import android.os.Parcel
import android.os.Parcelable
import app.syvanix.parcel.SyvaNixParcelCreator

/** One tag a category offers for a published sound. */
data class Tag(
    val name: String?,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        // Shared creator; the id selects the type it builds
        @JvmField
        val CREATOR = SyvaNixParcelCreator(7)
    }
}
