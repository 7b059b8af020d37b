package com.transsion.ad.db.scene

import android.os.Parcel
import android.os.Parcelable
import parcel.ParcelableCreator

/**
 * A scene's ad display limit state (table ad_scene_limit_table): the day (lastDisplayAdDate) and
 * time its last ad showed and how many ads it showed that day. Parcel layout: ParcelableCreator kind 20.
 */
data class AdSceneLimit(
    val sceneId: String?,
    var lastDisplayAdDate: String?,
    var lastDisplayAdTimestamp: Long,
    var displayTimes: Int
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(sceneId)
        parcel.writeString(lastDisplayAdDate)
        parcel.writeLong(lastDisplayAdTimestamp)
        parcel.writeInt(displayTimes)
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<AdSceneLimit> = ParcelableCreator(20) as Parcelable.Creator<AdSceneLimit>
    }
}
