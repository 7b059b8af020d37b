package com.transsion.subtitle_download.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.transsion.version.update.TypedParcelableCreator

/** The subtitles the server offers for one movie (null when it has none). */
@Keep
data class SubtitleListBean(
    val movieId: String?,
    val extSubtitle: ArrayList<SubtitleItem>?,
) : Parcelable {
    override fun describeContents(): Int = 0

    /** movieId, then a presence flag and, when present, the count and the items. */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(movieId)
        val list = extSubtitle
        if (list == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(list.size)
            for (item in list) {
                item.writeToParcel(dest, flags)
            }
        }
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<SubtitleListBean> = TypedParcelableCreator(15) as Parcelable.Creator<SubtitleListBean>
    }
}
