package com.transsion.lib_web.zip.db

import android.os.Parcel
import android.os.Parcelable
import ads.monopoly.ParcelCreator

/** One cached web resource package: its version, where its zip comes from and which pages it serves. Parcel layout: ParcelCreator kind 24. */
data class WebViewCacheConfigData(
    val version: Int = 0,
    val zipUrl: String? = null,
    val md5: String? = null,
    val host: String? = null,
    val path: String? = null,
    val fileName: String? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    /** The version goes after the four strings, as ParcelCreator reads it. */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(zipUrl)
        parcel.writeString(md5)
        parcel.writeString(host)
        parcel.writeString(path)
        parcel.writeInt(version)
        parcel.writeString(fileName)
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<WebViewCacheConfigData> = ParcelCreator(24) as Parcelable.Creator<WebViewCacheConfigData>
    }
}
