/*
 * Carries one home tab as a Parcelable read back by SyvaNixParcelCreator, in the order
 * writeToParcel uses. Nullable values and the two name images each take a 0/1 presence marker
 * first.
 */
package com.transsion.syvanix.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.syvanix.parcel.SyvaNixParcelCreator

/**
 * One tab of the short-drama home: its name, id, type, link, code, the name images (normal and
 * selected) and how it is shown. Parcel layout: SyvaNixParcelCreator kind 1.
 */
@Keep
data class HomeTabItem(
    var name: String? = null,
    var tabId: Int? = null,
    var type: String? = null,
    var url: String? = null,
    var tabCode: String? = null,
    var nameImage: NameImage? = null,
    var selectNameImage: NameImage? = null,
    var displayType: String? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        // tabId is copied to a local so the null check and the write see the same value; tabId = 7
        // gives 1, 7.
        val id = tabId
        if (id == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(id)
        }
        dest.writeString(type)
        dest.writeString(url)
        dest.writeString(tabCode)
        // nameImage goes before selectNameImage; swapping the two calls would hand the reader the
        // selected image as the normal one.
        writeImage(dest, nameImage, flags)
        writeImage(dest, selectNameImage, flags)
        dest.writeString(displayType)
    }

    /**
     * Writes 0 for a missing image. Otherwise it writes 1 followed by the image's own fields, so
     * the reader checks the marker before reading a NameImage.
     */
    private fun writeImage(dest: Parcel, image: NameImage?, flags: Int) {
        if (image == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            image.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<HomeTabItem> = SyvaNixParcelCreator(1) as Parcelable.Creator<HomeTabItem>
    }
}
