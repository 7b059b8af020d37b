/*
 * A parcelable category page holding a description, content list, pager and ops string.
 * writeToParcel and CREATOR.createFromParcel must keep the same field order: desc, list presence
 * flag, list size and items, pager, ops. Content and Pager travel as Serializable.
 */
package com.transsion.fm.home.subpage.discover

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.transsion.base.common.data.bean.Content
import com.transsion.base.common.data.bean.Pager

@Keep
data class CategoryBean(
    var desc: String?,
    var list: List<Content>?,
    var pager: Pager?,
    var ops: String,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(desc)
        // Copied to a local so the smart cast to non-null holds in the else branch. A two-item
        // list writes 1, 2, then two serialized items; an empty list writes 1, 0 and reads back as
        // an empty list, not null.
        val list = list
        // Presence flag, then size, then each item
        if (list == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(list.size)
            for (item in list) {
                dest.writeSerializable(item)
            }
        }
        dest.writeSerializable(pager)
        dest.writeString(ops)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CategoryBean> {
            override fun createFromParcel(parcel: Parcel): CategoryBean {
                val desc = parcel.readString()
                val list = if (parcel.readInt() == 0) {
                    null
                } else {
                    val size = parcel.readInt()
                    val items = ArrayList<Content>(size)
                    repeat(size) {
                        items.add(parcel.readSerializable() as Content)
                    }
                    items
                }
                // Named arguments are evaluated in source order, so pager is read before ops;
                // readString is typed nullable, and the elvis fits it to the non-null ops.
                return CategoryBean(
                    desc = desc,
                    list = list,
                    pager = parcel.readSerializable() as Pager?,
                    ops = parcel.readString() ?: ""
                )
            }

            override fun newArray(size: Int): Array<CategoryBean?> {
                return arrayOfNulls(size)
            }

        }
    }

}
