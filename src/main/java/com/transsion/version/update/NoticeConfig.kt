package com.transsion.version.update

import android.os.Parcel
import android.os.Parcelable
import parcel.ParcelableCreator

/**
 * How the update notice for a new version is shown: its type, the share of users who see it, its
 * title and text, the version it announces (updateVersionName), how many times it may show and its
 * button's text.
 */
data class NoticeConfig(
    val noticeType: Int,
    val showRate: Float,
    val title: String?,
    val content: String?,
    val updateVersionName: String?,
    val maxShowTimes: Int,
    val buttonText: String?
) : Parcelable {

    override fun describeContents(): Int = 0

    /** The order must match ParcelableCreator's NoticeConfig branch (any type past 28). */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(noticeType)
        dest.writeFloat(showRate)
        dest.writeString(title)
        dest.writeString(content)
        dest.writeString(updateVersionName)
        dest.writeInt(maxShowTimes)
        dest.writeString(buttonText)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<NoticeConfig> = ParcelableCreator(29) as Parcelable.Creator<NoticeConfig>
    }
}
