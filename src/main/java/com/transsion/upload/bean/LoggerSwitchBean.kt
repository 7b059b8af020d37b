/*
 * Carries the server's log-upload switch through a Parcel. writeToParcel writes a presence int
 * followed by the value as an int. CREATOR hands reading to ParcelCreator kind 27.
 */
package com.transsion.upload.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import ads.monopoly.ParcelCreator

/** Whether the server wants the client's log uploaded (null: no answer). Parcel layout: ParcelCreator kind 27. */
@Keep
data class LoggerSwitchBean(
    var enable: Boolean? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        val value = enable
        // Null writes only 0. True writes 1 then 1, and false writes 1 then 0.
        if (value == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (value) 1 else 0)
        }
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<LoggerSwitchBean> = ParcelCreator(27) as Parcelable.Creator<LoggerSwitchBean>
    }
}
