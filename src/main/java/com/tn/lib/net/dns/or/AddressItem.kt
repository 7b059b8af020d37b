package com.tn.lib.net.dns.or

import android.os.Parcel
import android.os.Parcelable
import ads.monopoly.ParcelCreator

/** One resolved address of a host, and whether it is IPv6. Parcel layout: ParcelCreator kind 25. */
data class AddressItem(
    val host: String? = null,
    val ip: String? = null,
    val type: String? = null,
    val isIpv6: Boolean = false
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(host)
        parcel.writeString(ip)
        parcel.writeString(type)
        parcel.writeInt(if (isIpv6) 1 else 0)
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<AddressItem> = ParcelCreator(25) as Parcelable.Creator<AddressItem>
    }
}
