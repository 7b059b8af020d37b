/*
 * Parcels an ad video field by field. Nullable numbers go behind a 0/1 presence flag through the
 * helpers in MbAdImage's companion, strings go down directly, and the reader has to follow the
 * same order.
 */
package com.transsion.ad.monopoly.model

import android.os.Parcel
import android.os.Parcelable
import ads.monopoly.ParcelCreator
import com.transsion.ad.monopoly.model.MbAdImage.Companion.writeNullableInt
import com.transsion.ad.monopoly.model.MbAdImage.Companion.writeNullableLong

/** A video of an ad plan (its URL, size, length and the local copy once downloaded). Parcel layout: ParcelCreator kind 6. */
data class MbAdVideo(
    val url: String? = null,
    val width: Int? = null,
    val height: Int? = null,
    var filePath: String? = null,
    val size: Long? = null,
    val duration: Int? = null,
    val bitrate: Int? = null,
    val skipSeconds: Int? = null,
    val rewardSeconds: Int? = null,
    val orientation: Int? = null,
    val md5: String? = null,
    val coverUrl: String? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        writeNullableInt(parcel, width)
        writeNullableInt(parcel, height)
        // filePath sits fourth, between height and size, not next to url. Moving it would shift
        // every later value for the reader.
        parcel.writeString(filePath)
        // size is the only Long here: a flag, then a long. For example, a 5 MB file writes 1 and
        // 5242880, and a missing size writes just 0.
        writeNullableLong(parcel, size)
        writeNullableInt(parcel, duration)
        writeNullableInt(parcel, bitrate)
        writeNullableInt(parcel, skipSeconds)
        writeNullableInt(parcel, rewardSeconds)
        writeNullableInt(parcel, orientation)
        parcel.writeString(md5)
        parcel.writeString(coverUrl)
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<MbAdVideo> = ParcelCreator(6) as Parcelable.Creator<MbAdVideo>
    }
}
