/*
 * Parcels a page of Content items together with its Pager. The list goes first, behind a presence
 * int, and the pager follows as a Serializable; the shared indexed CREATOR reads them in that
 * order.
 */
package com.transsion.fm.home.operate.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.transsion.base.common.data.bean.Content
import com.transsion.base.common.data.bean.Pager
import app.parcel2.TypedParcelCreator as IndexedCreator
import app.support.tasks.ParcelHelper
import java.io.Serializable

@Keep
data class FavoriteListData(
    var items: List<Content>? = null,
    var pager: Pager? = null
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A null list writes a single 0. A list of three items writes the header from
        // writeListHeader with marker 1, then three serialized items.
        if (items == null) {
            dest.writeInt(0)
        } else {
            ParcelHelper.writeListHeader(dest, 1, items!!).forEach {
                dest.writeSerializable(it as Serializable)
            }
        }
        dest.writeSerializable(this.pager)
    }

    companion object {
        // Shared creator; the index selects the type it builds.
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<FavoriteListData> = IndexedCreator(19) as Parcelable.Creator<FavoriteListData>
    }
}
