package com.transsion.syvanix_pugc.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.syvanix.parcel.SyvaNixParcelCreator

/**
 * A deep link of a play list item, split into scheme, host, path and query.
 * Parcel layout: SyvaNixParcelCreator kind 19 reads the fields in this order.
 */
@Keep
data class PlayListDeepLink(
    var scheme: String? = null,
    var host: String? = null,
    var path: String? = null,
    var query: String? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(scheme)
        dest.writeString(host)
        dest.writeString(path)
        dest.writeString(query)
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<PlayListDeepLink> = SyvaNixParcelCreator(19) as Parcelable.Creator<PlayListDeepLink>
    }
}
