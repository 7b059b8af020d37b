package adloader

import com.transsion.fm.ad.commonnativeadhelper.CommonNativeAdHelper
import kotlinx.coroutines.CoroutineScope

/**
 * The native ad slots of a list page: two helpers that load in turn, so one can show its ad while
 * the other fetches the next. The page sets their scene before the first load.
 */
class AdLoader(scope: CoroutineScope) {
    @JvmField
    val helpers: ArrayList<CommonNativeAdHelper> =
        arrayListOf(CommonNativeAdHelper("", scope), CommonNativeAdHelper("", scope))

    /** The same helpers, under the name the page reads them by when it destroys them. */
    val adHelpers: ArrayList<CommonNativeAdHelper>
        get() = helpers
}
