package com.transsion.ad.ps.activate

import android.os.Parcel
import android.os.Parcelable
import parcel.ParcelableCreator

/**
 * An app installed through a PS ad that is waiting to be opened (activated): the same package,
 * source, name, version and image fields as an installed-app row, and the ad's eCPM.
 * Parcel layout: ParcelableCreator kind 22 (six strings, then the eCPM behind a presence flag).
 */
data class PsActivateBean(
    var packageName: String? = null,
    var source: String? = null,
    var appName: String? = null,
    var versionName: String? = null,
    var versionCode: String? = null,
    var horizontalImageUrl: String? = null,
    var eCPM: Double? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(packageName)
        dest.writeString(source)
        dest.writeString(appName)
        dest.writeString(versionName)
        dest.writeString(versionCode)
        dest.writeString(horizontalImageUrl)
        eCPM.let { if (it == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeDouble(it) } }
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<PsActivateBean> = ParcelableCreator(22) as Parcelable.Creator<PsActivateBean>
    }
}
