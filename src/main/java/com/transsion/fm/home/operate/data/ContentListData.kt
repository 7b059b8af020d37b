/*
 * Wraps a single row count as a Parcelable: writeToParcel writes only rowCnt as one int, and the
 * shared indexed CREATOR rebuilds the object from it.
 */
package com.transsion.fm.home.operate.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.parcel2.TypedParcelCreator as IndexedCreator

@Keep
data class ContentListData(
    var rowCnt: Int
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(this.rowCnt)
    }

    companion object {
        // Shared creator; the index selects the type it builds.
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<ContentListData> = IndexedCreator(17) as Parcelable.Creator<ContentListData>
    }
}
