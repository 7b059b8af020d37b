package com.transsion.ad.monopoly.model

import android.os.Parcel
import android.os.Parcelable
import ads.monopoly.ParcelCreator

/** An image of an ad plan (its URL, size and the local copy once downloaded). Parcel layout: ParcelCreator kind 3. */
data class MbAdImage(
    val url: String? = null,
    var filePath: String? = null,
    val width: Int? = null,
    val height: Int? = null,
    val size: Int? = null,
    val format: String? = null,
    val md5: String? = null,
    val title: String? = null,
    val description: String? = null,
    val linkUrl: String? = null,
    val deepLink: String? = null,
    val extra: String? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    /** Nullable numbers carry a 0/1 presence flag, in the order ParcelCreator reads them. */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        parcel.writeString(filePath)
        writeNullableInt(parcel, width)
        writeNullableInt(parcel, height)
        writeNullableInt(parcel, size)
        parcel.writeString(format)
        parcel.writeString(md5)
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeString(linkUrl)
        parcel.writeString(deepLink)
        parcel.writeString(extra)
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<MbAdImage> = ParcelCreator(3) as Parcelable.Creator<MbAdImage>

        internal fun writeNullableInt(parcel: Parcel, value: Int?) {
            if (value == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(value)
            }
        }

        internal fun writeNullableLong(parcel: Parcel, value: Long?) {
            if (value == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeLong(value)
            }
        }

        /** A nested object goes in after a presence flag, with its own fields inline. */
        internal fun writeNullable(parcel: Parcel, value: Parcelable?, flags: Int) {
            if (value == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                value.writeToParcel(parcel, flags)
            }
        }
    }
}
