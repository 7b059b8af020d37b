package com.transsion.ad.bidding.base

import android.os.Parcel
import android.os.Parcelable
import android.view.View
import com.cloud.hisavana.sdk.common.bean.TaNativeInfo
import com.tornetra.common.bean.AdditionalInfo
import com.transsion.ad.monopoly.model.AdPlans
import parcel.ParcelableCreator

/**
 * One candidate of a bidding round: its price (eCPM, cents), the plan it came from and the source
 * that offered it (103 is the Tornetra mediation). The winner travels to the ad's screen as the
 * "ad_max_ecpm_object" extra (ParcelableCreator(19) reads it back); the loaded ad objects stay in
 * this process.
 */
class BiddingIntermediateMaterialBean(
    var ecpm: Double? = null,
    var plans: AdPlans? = null,
    var isBiddingWin: Boolean? = null,
    var sceneId: String? = null,
    var adSource: String? = null,
    var adUnitId: String? = null,
    var adType: Int = 0,
) : Parcelable {

    /** Where the material came from (103 for the Tornetra mediation). */
    var source: Int = 0
    /** A direct (buy-out) material rather than a network one. */
    var isBuyOut: Boolean = false
    /** The loaded Tornetra banner session; null for a buy-out material. */
    var torneTraBannerProvider: Any? = null
    /** The view that shows this material once bound. */
    var bannerView: View? = null
    var adInfo: AdditionalInfo? = null
    /** The scene's controller that can show the material if it wins. */
    var biddingInformation: Any? = null
    /** The in-tree ad SDK's native ad this material carries, when it came from that SDK. */
    var sspNativeInfo: TaNativeInfo? = null

    var isWinner: Boolean
        get() = isBiddingWin == true
        set(value) {
            isBiddingWin = value
        }

    constructor(
        ecpm: Double?,
        plans: AdPlans?,
        torneTraBannerProvider: Any?,
        isBuyOut: Boolean,
        sceneId: String?,
        source: Int,
    ) : this(ecpm = ecpm, plans = plans, sceneId = sceneId) {
        this.torneTraBannerProvider = torneTraBannerProvider
        this.isBuyOut = isBuyOut
        this.source = source
    }

    constructor(
        bidEcpm: Double?,
        plan: AdPlans?,
        adInfo: AdditionalInfo?,
        biddingInformation: Any?,
        isWinner: Boolean,
        sceneId: String?,
        source: Int,
    ) : this(ecpm = bidEcpm, plans = plan, isBiddingWin = isWinner, sceneId = sceneId) {
        this.adInfo = adInfo
        this.biddingInformation = biddingInformation
        this.source = source
    }

    override fun describeContents() = 0

    /** The order here is the order ParcelableCreator(19) reads. */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        val price = ecpm
        if (price == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeDouble(price) }
        val plan = plans
        if (plan == null) dest.writeInt(0) else { dest.writeInt(1); plan.writeToParcel(dest, flags) }
        val win = isBiddingWin
        if (win == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(if (win) 1 else 0) }
        dest.writeString(sceneId)
        dest.writeString(adSource)
        dest.writeString(adUnitId)
        dest.writeInt(adType)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<BiddingIntermediateMaterialBean> =
            ParcelableCreator(19) as Parcelable.Creator<BiddingIntermediateMaterialBean>
    }
}
