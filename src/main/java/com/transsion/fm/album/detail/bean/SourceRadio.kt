/*
 * Describes a radio sound by its ids, source url, text, cover, genres, tags, favorite info and
 * play count, and every field may be null. The class writes them into a Parcel one by one. Nested
 * objects go in through their own writeToParcel behind a 0/1 presence marker, so a reader must
 * take the fields in exactly this order.
 */
package com.transsion.fm.album.detail.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.transsion.version.update.TypedParcelableCreator

@Keep
data class SourceRadio(

    /**
     * unique identifier of the sound
     */
    val soundId: String? = null,

    /**
     * unique identifier of the radio station
     */
    val radioId: String? = null,

    /**
     * Sound source
     */
    val url: String? = null,

    /**
     * Sound title
     */
    val title: String? = null,

    /**
     * Sound description
     */
    val description: String? = null,

    /**
     * Sound cover
     */
    val cover: Cover? = null,

    /**
     * Genres
     */
    val genres: List<String>? = null,

    /**
     * Tags
     */
    val tags: List<String>? = null,

    /**
     * FavoriteInfo
     */
    val favInfo: FavInfo? = null,

    /**
     * PlayCount
     */
    val playCnt: String? = null,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(soundId)
        dest.writeString(radioId)
        dest.writeString(url)
        dest.writeString(title)
        dest.writeString(description)
        // A null cover writes only 0, and a present one writes 1 followed by the cover's own
        // fields, so the reader must check the marker before reading a Cover.
        if (cover == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            cover.writeToParcel(dest, flags)
        }
        // writeStringList records null lists itself, so genres and tags need no marker.
        dest.writeStringList(genres)
        dest.writeStringList(tags)
        if (favInfo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            favInfo.writeToParcel(dest, flags)
        }
        dest.writeString(playCnt)
    }

    companion object {
        // Shared creator; 26 selects SourceRadio
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<SourceRadio> = TypedParcelableCreator(26) as Parcelable.Creator<SourceRadio>
    }
}
