package com.transsion.ad.db.pslink

import android.os.Parcel
import android.os.Parcelable
import com.transsion.version.update.TypedParcelableCreator

/**
 * One stored PS-link ad plan: where it shows (ad source, slot, rank), the plan's PS data as JSON,
 * its show and click limits per showHours window, and today's show and click counts (showDate
 * names the day those counts belong to).
 */
data class PsLinkAdPlan(
    val id: Int,
    val nonId: String?,
    val adSource: String?,
    val extAdSlot: String?,
    val rank: Int,
    val psPlanId: String?,
    val psLinkAdInfoStr: String?,
    val psInfoJson: String?,
    val updateTimestamp: Long?,
    val showMax: Int?,
    val clickMax: Int?,
    val showHours: String?,
    var showedTimes: Int,
    var clickedTimes: Int,
    var showDate: String?
) : Parcelable {

    override fun describeContents(): Int = 0

    /** The order must match TypedParcelableCreator's reading; nullable numbers carry a 0/1 flag. */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(nonId)
        dest.writeString(adSource)
        dest.writeString(extAdSlot)
        dest.writeInt(rank)
        dest.writeString(psPlanId)
        dest.writeString(psLinkAdInfoStr)
        dest.writeString(psInfoJson)
        if (updateTimestamp == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeLong(updateTimestamp) }
        if (showMax == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(showMax) }
        if (clickMax == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(clickMax) }
        dest.writeString(showHours)
        dest.writeInt(showedTimes)
        dest.writeInt(clickedTimes)
        dest.writeString(showDate)
    }

    companion object {
        /** Any type number TypedParcelableCreator doesn't name builds a PsLinkAdPlan. */
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<PsLinkAdPlan> = TypedParcelableCreator(29) as Parcelable.Creator<PsLinkAdPlan>
    }
}
