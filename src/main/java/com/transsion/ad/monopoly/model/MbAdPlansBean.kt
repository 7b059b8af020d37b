package com.transsion.ad.monopoly.model

import android.os.Parcel
import android.os.Parcelable
import ads.monopoly.ParcelCreator
import com.transsion.ad.monopoly.model.MbAdImage.Companion.writeNullable
import com.transsion.ad.monopoly.model.MbAdImage.Companion.writeNullableInt
import com.transsion.ad.monopoly.model.MbAdImage.Companion.writeNullableLong

/** The ad plans the server hands out for one plan version, with the scene version they go with. Parcel layout: ParcelCreator kind 4. */
data class MbAdPlansBean(
    val version: String? = null,
    val adPlans: List<AdPlans>? = null,
    val ctxAttributeConfig: CtxAttributeConfig? = null,
    val versionAdScene: String? = null,
    val adScenes: String? = null,
    val country: String? = null,
    val serverTime: Long? = null,
    val refreshInterval: Int? = null,
    val extra: String? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    /** The plan list goes as flag, count, then each plan's fields inline. */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(version)
        val plans = adPlans
        if (plans == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(plans.size)
            for (plan in plans) plan.writeToParcel(parcel, flags)
        }
        writeNullable(parcel, ctxAttributeConfig, flags)
        parcel.writeString(versionAdScene)
        parcel.writeString(adScenes)
        parcel.writeString(country)
        writeNullableLong(parcel, serverTime)
        writeNullableInt(parcel, refreshInterval)
        parcel.writeString(extra)
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<MbAdPlansBean> = ParcelCreator(4) as Parcelable.Creator<MbAdPlansBean>
    }
}
