package com.transsion.syvanix_pugc.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.syvanix.parcel.SyvaNixParcelCreator

/**
 * The reply of the operated-modules request: the modules and the page title, text and link.
 * Parcel layout: SyvaNixParcelCreator kind 17 reads the fields in this order.
 */
@Keep
data class OperatingResp(
    var items: MutableList<OperateItem>? = null,
    var title: String? = null,
    var content: String? = null,
    var url: String? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        items.let { list -> if (list == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(list.size); list.forEach { it.writeToParcel(dest, flags) } } }
        dest.writeString(title)
        dest.writeString(content)
        dest.writeString(url)
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<OperatingResp> = SyvaNixParcelCreator(17) as Parcelable.Creator<OperatingResp>
    }
}
