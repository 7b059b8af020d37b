/*
 * Describes one option group as a Parcelable: its name, whether several tags can be picked,
 * whether a tag is optional, and its tags.
 */
package com.transsion.fm.ugc.publish.dialog

import android.os.Parcel
import android.os.Parcelable
import app.syvanix.parcel.SyvaNixParcelCreator

data class Category(
    val multiSelect: Boolean,
    val name: String,
    val optionalTag: Boolean,
    val tags: List<Tag>
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Booleans are written as 1 or 0 ints, and CREATOR must read the fields back in this same
        // order.
        dest.writeInt(if (multiSelect) 1 else 0)
        dest.writeString(name)
        dest.writeInt(if (optionalTag) 1 else 0)
        // The tag count is written first so a reader knows how many tags follow.
        dest.writeInt(tags.size)
        tags.forEach {
            it.writeToParcel(dest, flags)
        }
    }

    companion object {
        // Shared creator; the id selects the type it builds
        @JvmField
        val CREATOR = SyvaNixParcelCreator(6)
    }
}
