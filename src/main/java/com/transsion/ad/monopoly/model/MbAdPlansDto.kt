/*
 * Carries the plan response through a Parcel: the code, then the plans bean behind a presence flag
 * with its fields inline, then msg and traceId.
 */
package com.transsion.ad.monopoly.model

import android.os.Parcel
import android.os.Parcelable
import ads.monopoly.ParcelCreator
import com.transsion.ad.monopoly.model.MbAdImage.Companion.writeNullable

/** The server's answer to the ad plan request (MonopolyPlanApi.fetchAdPlans). Parcel layout: ParcelCreator kind 5. */
data class MbAdPlansDto(
    val code: String? = null,
    val data: MbAdPlansBean? = null,
    val msg: String? = null,
    val traceId: String? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        // A null data writes only the flag 0, so a response without a bean still parcels as four
        // values.
        writeNullable(parcel, data, flags)
        parcel.writeString(msg)
        parcel.writeString(traceId)
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<MbAdPlansDto> = ParcelCreator(5) as Parcelable.Creator<MbAdPlansDto>
    }
}
