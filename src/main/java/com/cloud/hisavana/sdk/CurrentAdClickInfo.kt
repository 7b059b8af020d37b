package com.cloud.hisavana.sdk

import com.cloud.hisavana.sdk.data.bean.response.AdsDTO

/**
 * The ad click being handled now: set when a click starts opening its page and cleared once the
 * page has been launched.
 */
object CurrentAdClickInfo {

    @JvmStatic
    @Volatile
    var ad: AdsDTO? = null
        private set

    /** When the click was recorded (System.currentTimeMillis), 0 when there is none. */
    @JvmStatic
    @Volatile
    var clickTime = 0L
        private set

    @JvmStatic
    fun record(ad: AdsDTO?) {
        this.ad = ad
        clickTime = System.currentTimeMillis()
    }

    @JvmStatic
    fun reset() {
        ad = null
        clickTime = 0L
    }
}
