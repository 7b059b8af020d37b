/*
 * Holds a download-manager tab's name and type and writes both to a Parcel as strings.
 */
package com.transsion.fm.download.data

import android.os.Parcel
import android.os.Parcelable
import app.parcel.MultiParcelCreator

class DownloadManagerTab(val name: String, val type: DownloadManagerTabType) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The name goes in first and the type's enum name second, so anything reading the parcel must
     * read them back in that order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.name)
        dest.writeString(this.type.name)
    }

    companion object {
        @JvmField
        val CREATOR = MultiParcelCreator(4)
    }
}
