package com.transsion.syvanix_pugc.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.syvanix.parcel.SyvaNixParcelCreator
import com.transsion.base.common.data.bean.Cover

/**
 * One filter chip of a list: its label, key, icon, and whether it is selected and available.
 * Parcel layout: SyvaNixParcelCreator kind 13 reads the fields in this order.
 */
@Keep
data class FilterItem(
    var name: String? = null,
    var key: String? = null,
    var image: Cover? = null,
    var state: Boolean = false,
    var availableFlag: Boolean = false
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(key)
        dest.writeSerializable(image)
        dest.writeInt(if (state) 1 else 0)
        dest.writeInt(if (availableFlag) 1 else 0)
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<FilterItem> = SyvaNixParcelCreator(13) as Parcelable.Creator<FilterItem>
    }
}
