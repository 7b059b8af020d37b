package com.transsion.syvanix_pugc.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.syvanix.parcel.SyvaNixParcelCreator

/**
 * One item of a play list (an ad slot or a video): its texts, icon, links, channel tags and visibility.
 * Parcel layout: SyvaNixParcelCreator kind 21 reads the fields in this order.
 */
@Keep
data class PlayListItem(
    var adTitle: String? = null,
    var adKey: String? = null,
    var adContent: String? = null,
    var adFoliage: String? = null,
    var icon: PlayListIcon? = null,
    var openFlag: String? = null,
    var identifier: String? = null,
    var pic: String? = null,
    var channelTag: MutableList<String>? = null,
    var videoId: String? = null,
    var recallDefault: Boolean? = null,
    var visibility: Boolean = false
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(adTitle)
        dest.writeString(adKey)
        dest.writeString(adContent)
        dest.writeString(adFoliage)
        icon.let { if (it == null) dest.writeInt(0) else { dest.writeInt(1); it.writeToParcel(dest, flags) } }
        dest.writeString(openFlag)
        dest.writeString(identifier)
        dest.writeString(pic)
        channelTag.let { list -> if (list == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(list.size); list.forEach { dest.writeSerializable(it) } } }
        dest.writeString(videoId)
        recallDefault.let { if (it == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(if (it) 1 else 0) } }
        dest.writeInt(if (visibility) 1 else 0)
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<PlayListItem> = SyvaNixParcelCreator(21) as Parcelable.Creator<PlayListItem>
    }
}
