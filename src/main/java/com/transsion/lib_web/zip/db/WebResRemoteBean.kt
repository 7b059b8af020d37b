/*
 * Carries the server's package list and version through a Parcel: a presence flag, then the list
 * size and each config's own parcel form, then the version, which reading must follow in the same
 * order.
 */
package com.transsion.lib_web.zip.db

import android.os.Parcel
import android.os.Parcelable
import ads.monopoly.ParcelCreator

/** The server's list of cached web resource packages. Parcel layout: ParcelCreator kind 23. */
data class WebResRemoteBean(
    val configs: List<WebViewCacheConfigData>? = null,
    val version: String? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val list = configs
        if (list == null) {
            // A null list writes only 0, so an empty list (1, 0) stays distinct.
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(list.size)
            for (item in list) item.writeToParcel(parcel, flags)
        }
        parcel.writeString(version)
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<WebResRemoteBean> = ParcelCreator(23) as Parcelable.Creator<WebResRemoteBean>
    }
}
