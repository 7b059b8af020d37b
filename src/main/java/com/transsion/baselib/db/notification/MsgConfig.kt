package com.transsion.baselib.db.notification

import android.os.Parcel
import android.os.Parcelable
import app.parcel.MultiParcelCreator

/** How pushed messages are shown: auto push, sound (and its name), vibration, LED colour and lights, badge, tone, and whether a message may preempt the one shown. */
data class MsgConfig(
    val autoPush: Boolean? = null,
    val sound: Boolean? = null,
    val soundName: String? = null,
    val vibration: Boolean? = null,
    val color: String? = null,
    val ledLights: Boolean? = null,
    val badge: Boolean? = null,
    val messageTone: String? = null,
    val preemption: Boolean? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    /** The order must match MultiParcelCreator's kind 1; a nullable Boolean is a presence flag, then 1 or 0. */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        writeFlag(dest, autoPush)
        writeFlag(dest, sound)
        dest.writeString(soundName)
        writeFlag(dest, vibration)
        dest.writeString(color)
        writeFlag(dest, ledLights)
        writeFlag(dest, badge)
        dest.writeString(messageTone)
        writeFlag(dest, preemption)
    }

    private fun writeFlag(dest: Parcel, value: Boolean?) {
        if (value == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (value) 1 else 0)
        }
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<MsgConfig> = MultiParcelCreator(1) as Parcelable.Creator<MsgConfig>
    }
}
