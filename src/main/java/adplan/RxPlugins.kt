package adplan

import com.transsion.ad.monopoly.model.AdPlans

/** Rules over an ad plan that the bidding reports need. */
object RxPlugins {
    /** A plan bids in real time when it carries a bid price of its own rather than a fixed eCPM. */
    fun isRealTime(plans: AdPlans?): Boolean = plans?.bidEcpmCent != null
}
