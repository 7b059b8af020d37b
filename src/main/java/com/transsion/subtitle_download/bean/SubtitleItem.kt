package com.transsion.subtitle_download.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.transsion.version.update.TypedParcelableCreator

/**
 * One subtitle file the server offers for a resource: its id, language (code, display name,
 * abbreviation), download url, size, delay, download count, type, and the episode and season it
 * belongs to. name is the file's display name, set by the list task when it has one.
 */
@Keep
data class SubtitleItem(
    val id: String?,
    val lan: String?,
    val lanName: String?,
    val lanAbbr: String?,
    val url: String?,
    val size: Long?,
    val delay: Long?,
    val downloads: Int?,
    val type: Int?,
    val episode: Int?,
    val season: Int?,
) : Parcelable {
    var name: String? = null

    override fun describeContents(): Int = 0

    /** The five strings, then the two longs and the four ints, each behind a presence flag. */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(lan)
        dest.writeString(lanName)
        dest.writeString(lanAbbr)
        dest.writeString(url)
        writeLong(dest, size)
        writeLong(dest, delay)
        writeInt(dest, downloads)
        writeInt(dest, type)
        writeInt(dest, episode)
        writeInt(dest, season)
    }

    private fun writeLong(dest: Parcel, value: Long?) {
        if (value == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(value)
        }
    }

    private fun writeInt(dest: Parcel, value: Int?) {
        if (value == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(value)
        }
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<SubtitleItem> = TypedParcelableCreator(14) as Parcelable.Creator<SubtitleItem>
    }
}
