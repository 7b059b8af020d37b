/*
 * Carries one live room as a Parcelable: writeToParcel writes the fields in declaration order, and
 * CREATOR leaves reading to MultiParcelCreator, so both must keep one sequence.
 */
package com.transsion.syvanix.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.parcel.MultiParcelCreator

/**
 * One live room of a live list: channel, cover, planned start, title, hosts and play URL.
 * Parcel layout: MultiParcelCreator kind 12 reads the fields in this order.
 */
@Keep
data class LiveListItem(
    var channelId: String? = null,
    var liveCover: Image? = null,
    var plannedLiveTime: Long? = null,
    var title: String? = null,
    var roomId: String? = null,
    var desc: String? = null,
    var host: TeamInfo? = null,
    var coHost: TeamInfo? = null,
    var playUrl: String? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(channelId)
        dest.writeSerializable(liveCover)
        // A null time writes only the int 0; a set time writes 1 and then the long, so 5000L
        // becomes 1, 5000.
        plannedLiveTime.let { if (it == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeLong(it) } }
        dest.writeString(title)
        dest.writeString(roomId)
        dest.writeString(desc)
        // host and coHost take the same 0/1 marker, then TeamInfo's own fields inline, so a change
        // to TeamInfo's layout shifts every later field.
        host.let { if (it == null) dest.writeInt(0) else { dest.writeInt(1); it.writeToParcel(dest, flags) } }
        coHost.let { if (it == null) dest.writeInt(0) else { dest.writeInt(1); it.writeToParcel(dest, flags) } }
        dest.writeString(playUrl)
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<LiveListItem> = MultiParcelCreator(12) as Parcelable.Creator<LiveListItem>
    }
}
