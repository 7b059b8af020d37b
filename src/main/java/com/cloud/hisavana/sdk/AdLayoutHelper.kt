package com.cloud.hisavana.sdk

import android.view.View
import android.view.ViewGroup
import com.cloud.hisavana.sdk.data.bean.response.AdsDTO

/**
 * Shared state and helpers of the ad pages: the click-data sync interval read once from the
 * preferences, the callback waiting for a home-screen shortcut request, and the binding of an
 * ad page's views to the ad's click.
 */
object AdLayoutHelper {
    /** Seconds between click-data syncs; null until read from the preferences. */
    @JvmField
    @Volatile
    var clickDataSyncInterval: Int? = null

    /** Told how a pinned-shortcut request ended. */
    @JvmField
    @Volatile
    var shortcutCallback: ((Int?) -> Unit)? = null

    /**
     * Makes every given view (and the container, when no view is given) open the ad on a click.
     * Null views are skipped; with no ad nothing is bound.
     */
    @JvmStatic
    fun bind(handler: AdCallbackHandler?, ad: AdsDTO?, container: ViewGroup?, views: List<View?>?) {
        ad ?: return
        val listener = AdClickListener(ad, 0)
        val targets = views?.filterNotNull().orEmpty().ifEmpty { listOfNotNull(container) }
        for (view in targets.distinct()) {
            view.setOnClickListener(listener)
        }
    }
}
