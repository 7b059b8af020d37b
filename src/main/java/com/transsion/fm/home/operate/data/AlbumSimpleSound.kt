package com.transsion.fm.home.operate.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.parcel2.TypedParcelCreator

/** One sound listed on an album card: its id, title and subject type. Parcel layout: TypedParcelCreator kind 14. */
@Keep
data class AlbumSimpleSound(
    var subjectId: String? = null,
    var title: String? = null,
    var subjectType: Int = 0
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(subjectId)
        dest.writeString(title)
        dest.writeInt(subjectType)
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<AlbumSimpleSound> = TypedParcelCreator(14) as Parcelable.Creator<AlbumSimpleSound>
    }
}
