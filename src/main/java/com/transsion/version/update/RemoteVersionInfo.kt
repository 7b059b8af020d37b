package com.transsion.version.update

import android.os.Parcel
import android.os.Parcelable

/**
 * The server's answer to the update check (UpdateApi.checkUpdate): whether a newer version exists
 * and must be installed, that version's name, code, notes, size and time, where to get it (the app
 * store, else the web download page) and the notice shown for it.
 */
data class RemoteVersionInfo(
    val hasUpdate: Boolean,
    val forceUpdate: Boolean,
    val versionName: String?,
    val title: String?,
    val versionCode: Long,
    val content: String?,
    val packageSize: Long,
    val md5: String?,
    val publishTime: Long,
    val downloadUrl: String?,
    val appStoreUrl: String?,
    val webDownloadUrl: String?,
    val noticeConfig: NoticeConfig?
) : Parcelable {

    override fun describeContents(): Int = 0

    /** The order must match TypedParcelableCreator's type 0. */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (hasUpdate) 1 else 0)
        dest.writeInt(if (forceUpdate) 1 else 0)
        dest.writeString(versionName)
        dest.writeString(title)
        dest.writeLong(versionCode)
        dest.writeString(content)
        dest.writeLong(packageSize)
        dest.writeString(md5)
        dest.writeLong(publishTime)
        dest.writeString(downloadUrl)
        dest.writeString(appStoreUrl)
        dest.writeString(webDownloadUrl)
        if (noticeConfig == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            noticeConfig.writeToParcel(dest, flags)
        }
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<RemoteVersionInfo> =
            TypedParcelableCreator(0) as Parcelable.Creator<RemoteVersionInfo>
    }
}
