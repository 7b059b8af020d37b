package com.cloud.hisavana.sdk

import com.cloud.hisavana.sdk.common.athena.AthenaReporter
import com.cloud.hisavana.sdk.data.bean.response.AdsDTO
import java.lang.ref.WeakReference

/**
 * State of the custom tab (CCT) an ad click opened: the ad, how opening it went (the result codes
 * of the tries), the page's navigation times (-1 while not reached) and whether the tab is hidden.
 * The navigation results are reported with the ad.
 */
object CustomTabsManager {
    /** The last nonzero result of opening a custom tab. */
    @JvmField
    @Volatile
    var lastResult = 0

    /** The result codes of the tries since the last click, oldest first. */
    @JvmField
    val results: MutableList<Int> = java.util.Collections.synchronizedList(ArrayList())

    @JvmField
    @Volatile
    var adReference: WeakReference<AdsDTO>? = null

    /** How the last page was opened (23: in a custom tab). */
    @JvmField
    @Volatile
    var openedCode = 0

    /** The A/B test group handed to the in-app landing page; null when there is none. */
    @JvmField
    @Volatile
    var abTestData: String? = null

    @JvmField
    @Volatile
    var navigationStartTime = 0L

    @JvmField
    @Volatile
    var finishDuration = -1L

    @JvmField
    @Volatile
    var failDuration = -1L

    @JvmField
    @Volatile
    var abortDuration = -1L

    @JvmField
    @Volatile
    var tabHidden = false

    /** A tab-shown callback is to be installed when the tab next shows. */
    @JvmField
    @Volatile
    var pendingTabShow = false

    @JvmStatic
    fun recordResult(code: Int) {
        results.add(code)
    }

    @JvmStatic
    fun reportNavigationFinished(code: Int, duration: Long) {
        AthenaReporter.reportCustomTab(adReference?.get(), "finished", code, duration)
    }

    @JvmStatic
    fun reportNavigationFailed(code: Int, duration: Long) {
        AthenaReporter.reportCustomTab(adReference?.get(), "failed", code, duration)
    }

    /** The user left the tab; the page counts as closed. */
    @JvmStatic
    fun onTabHidden(reason: String?) {
        AdLogger.getInstance().d("CustomTabsManager", "tab hidden $reason, results=$results")
        results.clear()
    }
}
