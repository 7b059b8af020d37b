/*
 * Parcels one page of feed Content along with its Pager, a refresh flag and an optional
 * OperateItem list. Values go out in declaration order, and each nullable list sits behind a
 * presence int that is 0 for null. The shared indexed CREATOR must read them back in the same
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
data class FeedsData(
    var items: List<Content>? = null,
    var pager: Pager? = null,
    @Transient var isRefresh: Boolean = false,
    var transferData: List<OperateItem>? = null
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (items == null) {
            dest.writeInt(0)
        } else {
            ParcelHelper.writeListHeader(dest, 1, items!!).forEach {
                dest.writeSerializable(it as Serializable)
            }
        }
        dest.writeSerializable(this.pager)
        // isRefresh is still written as 1 or 0 even though it is marked @Transient.
        dest.writeInt(if (this.isRefresh) 1 else 0)
        if (transferData == null) {
            dest.writeInt(0)
        } else {
            // OperateItem elements write themselves inline, so the reader must build each one as
            // an OperateItem.
            ParcelHelper.writeListHeader(dest, 1, transferData!!).forEach {
                (it as OperateItem).writeToParcel(dest, flags)
            }
        }
    }

    companion object {
        // Shared creator; the index selects the type it builds.
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<FeedsData> = IndexedCreator(20) as Parcelable.Creator<FeedsData>
    }
}
