package utils

import com.cloud.hisavana.sdk.data.bean.response.AdsDTO

/** Whether a stored (offline) ad may still be shown. */
object AdValidator {
    /**
     * A missing ad is invalid; with [checkShowCount], so is one shown as often as its
     * maxShowCount allows (a maxShowCount of 0 sets no limit).
     */
    @JvmStatic
    fun isInvalid(ad: AdsDTO?, checkShowCount: Boolean): Boolean {
        if (ad == null) return true
        return checkShowCount && ad.maxShowCount > 0 && ad.showNum >= ad.maxShowCount
    }
}
