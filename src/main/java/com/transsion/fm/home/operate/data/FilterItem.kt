/*
 * Holds one navigation entry and writes it to a Parcel field by field in declaration order: eight
 * nullable strings, the cover as a Serializable, and the two flags as ints. Any reader has to
 * consume the values in this same order.
 */
package com.transsion.fm.home.operate.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.parcel2.TypedParcelCreator
import com.transsion.base.common.data.bean.Cover

@Keep
data class FilterItem(
    var title: String?,
    var deeplink: String?,
    var image: Cover?,
    var isAll: Boolean = false,
    var builtIn: Boolean = false,
    var color: String?,
    val id: String?,
    var ops: String? = null,
    val linkType: String?,
    val naviPageId: String?,
    val categoryPageId: String?,
) : Parcelable {
    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<FilterItem> = TypedParcelCreator(21) as Parcelable.Creator<FilterItem>

    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(deeplink)
        dest.writeSerializable(image)
        // Each flag becomes 1 or 0; isAll = true writes 1.
        dest.writeInt(if (isAll) 1 else 0)
        dest.writeInt(if (builtIn) 1 else 0)
        dest.writeString(color)
        dest.writeString(id)
        dest.writeString(ops)
        dest.writeString(linkType)
        dest.writeString(naviPageId)
        dest.writeString(categoryPageId)
    }
}
