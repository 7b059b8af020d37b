package com.transsion.baselib.db.notification

import android.os.Parcel
import android.os.Parcelable
import app.parcel.MultiParcelCreator
import com.google.gson.annotations.SerializedName

/**
 * The pulled push messages: the new messages, the display config and the pinned (top) messages,
 * under the server's names "msgList", "configData" and "topList".
 */
data class PullMsgResp(
    @SerializedName("msgList")
    val items: MutableList<MsgBean?>? = null,
    @SerializedName("configData")
    val config: MsgConfig? = null,
    @SerializedName("topList")
    val seekingItems: MutableList<MsgBean?>? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    /** The order must match MultiParcelCreator's kind 2: each list and each element has a presence flag. */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        writeList(dest, items, flags)
        if (config == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            config.writeToParcel(dest, flags)
        }
        writeList(dest, seekingItems, flags)
    }

    private fun writeList(dest: Parcel, list: List<MsgBean?>?, flags: Int) {
        if (list == null) {
            dest.writeInt(0)
            return
        }
        dest.writeInt(1)
        dest.writeInt(list.size)
        for (item in list) {
            if (item == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                item.writeToParcel(dest, flags)
            }
        }
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<PullMsgResp> = MultiParcelCreator(2) as Parcelable.Creator<PullMsgResp>
    }
}
