package com.transsion.syvanix.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.parcel.MultiParcelCreator

/**
 * The ranking module's settings: the champion position and whether the top 3 carry ads.
 * Parcel layout: MultiParcelCreator kind 21 reads the fields in this order.
 */
@Keep
data class RankingData(
    var champion: Int? = null,
    var top3AdId: Boolean = false,
    /** The ranking scrolls sideways (from JSON; not parcelled). */
    var rankingHorizontal: Boolean = false
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        champion.let { if (it == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(it) } }
        dest.writeInt(if (top3AdId) 1 else 0)
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<RankingData> = MultiParcelCreator(21) as Parcelable.Creator<RankingData>
    }
}
