package com.transsion.syvanix.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.parcel.MultiParcelCreator
import com.transsion.base.common.data.bean.Pager

/**
 * One page of a play list: its items, the paging state, and the task type that fetched it.
 * Parcel layout: MultiParcelCreator kind 16 reads the fields in this order.
 */
@Keep
data class PlayListBean(
    var items: MutableList<PlayListItem>? = null,
    var pager: Pager? = null,
    var taskType: String? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        items.let { list -> if (list == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(list.size); list.forEach { it.writeToParcel(dest, flags) } } }
        dest.writeSerializable(pager)
        dest.writeString(taskType)
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<PlayListBean> = MultiParcelCreator(16) as Parcelable.Creator<PlayListBean>
    }
}
