package com.transsion.ad.monopoly.plan

/** Where an ad plan's ads come from, as a plan's adSource names it. */
object AdPlanSourceManager {

    enum class AdPlanEnum(val value: String) {
        /** The in-tree ad network (Hisavana). */
        AD_PLAN_AD_SOURCE_HI("HI"),

        /** The app store's recommended apps (PS), reached through a link plan. */
        AD_PLAN_AD_SOURCE_PS("PS")
    }
}
