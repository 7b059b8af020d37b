package com.transsion.upload.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import ads.monopoly.ParcelCreator

/** The server's answer to an uploaded client log: where the log was stored. Parcel layout: ParcelCreator kind 26. */
@Keep
data class LoggerBean(
    var url: String? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<LoggerBean> = ParcelCreator(26) as Parcelable.Creator<LoggerBean>
    }
}
