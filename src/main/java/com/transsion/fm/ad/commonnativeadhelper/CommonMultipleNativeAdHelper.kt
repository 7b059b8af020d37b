package com.transsion.fm.ad.commonnativeadhelper

import ads.viewbinding.AdViewIds
import androidx.lifecycle.LifecycleCoroutineScope
import com.cloud.sdk.commonutil.util.ContextProvider
import com.transsion.ad.bidding.base.BiddingIntermediateMaterialBean
import com.transsion.ad.bidding.nativead.BiddingNativeAd
import com.transsion.ad.view.native_ad.NativeWrapperAdView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.AdLogger

/**
 * A helper for loading and managing **multiple native ads** with unique identifiers (flag).
 * All loads are launched in the single scope passed at construction time.
 *
 * Each Ad instance is identified by a unique flag so multiple slots can
 * be controlled independently.
 *
 * Example usage:
 * ```
 * val multiAdHelper = CommonMultipleNativeAdHelper(sceneId = "some_scene", scope = scope)
 *
 *  //load
 *  multiAdHelper.loadAd(loadCallback)
 *
 * //bind and show
 *  multiAdHelper.showAd(
 *      flag = "some_flag",
 *      adViewIds = adViewIds,
 *      nativeAdView = NativeWrapperAdView(context)
 *  )
 *
 * ```
 * To stop loading or showing **a specific ad**, call [destroyAd] with the same `flag`.
 * To destroy every ad at once, call [destroyAll].
 *
 * @param sceneId scene id of the ads; loading is refused when it is empty.
 * @param scope scope in which ads are loaded.
 */
class CommonMultipleNativeAdHelper(
    @JvmField val sceneId: String,
    @JvmField val scope: LifecycleCoroutineScope
) {

    /** Active ad instances keyed by (flag) to support multiple ads in the same scene. */
    private val ads = mutableMapOf<String, BiddingNativeAd>()

    /** Load callbacks, keyed by flag */
    private val loadCallbacks = mutableMapOf<String, ((flag: String, success: Boolean) -> Unit)?>()

    /** Bidding intermediate materials, keyed by flag */
    @JvmField val biddingMaterials = mutableMapOf<String, BiddingIntermediateMaterialBean>()

    /** Max num of creation. */
    private var maxFetchCount: Int = -1

    @JvmField var logTag: String = "common_multiple_native_ad"

    private fun createAd(
        sceneId: String,
        loadCallback: ((flag: String, success: Boolean) -> Unit)?
    ): BiddingNativeAd {
        // The flag is the creation time in milliseconds written as a decimal string, moved
        // forward by one millisecond while that value is still used by a live ad.
        var time = System.currentTimeMillis()
        while (ads.containsKey(time.toString())) time++
        val flag = time.toString()
        loadCallbacks[flag] = loadCallback
        return BiddingNativeAd().apply {
            this.sceneId = sceneId
            obsListener = null
            srcActivity = ContextProvider.getContext()
            innerObsListener = MultipleNativeAdListener(this@CommonMultipleNativeAdHelper).also { it.flag = flag }
            ads[flag] = this
        }
    }

    /** Destroys all ads. */
    fun destroyAll() {
        runCatching {
            AdLogger.logInfo(logTag, "trigger destroy, total count=${ads.size}",sceneId)
            // Keys are copied first because destroyAd removes entries from ads while this loop
            // runs. If one destroy throws, runCatching ends the loop and the remaining ads stay.
            ads.keys.toList().forEach { key -> destroyAd(key) }
        }
    }

    fun destroyAd(flag: String) {
        // An unknown or already destroyed flag is a no-op. The callback and material are only
        // cleared when an ad existed under that flag.
        ads.remove(flag)?.also {
            AdLogger.logInfo(logTag, "trigger destroy, flag=$flag",sceneId)
            it.destroy()
            loadCallbacks.remove(flag)
            biddingMaterials.remove(flag)
        }
    }

    /**
     * Load a fresh ad in the scope passed at construction time.
     */
    fun loadAd(
        loadCallback: ((flag: String, success: Boolean) -> Unit)?
    ) {
        if (sceneId.isEmpty()) {
            AdLogger.logError(logTag, "trigger load ad error, sceneId is null",sceneId)
            return
        }

        // A maxFetchCount of zero or less means no cap. With a cap of 3 and three live ads, a
        // fourth load is refused. Ads are only counted once the launched coroutine has created
        // them, so loads still waiting in the scope are not counted.
        if(maxFetchCount > 0 && ads.size >= maxFetchCount) {
            AdLogger.logError(logTag, "trigger load ad error, reach to maximum fetch count($maxFetchCount)",sceneId)
            return
        }

        // The ad is created and registered inside the coroutine, so until it runs, its flag is not
        // in ads.
        scope.launch {
            createAd(sceneId, loadCallback).loadAd()
        }
    }

    /**
     * The listener's follow-up once the ad under [flag] loaded (success) or failed: runs on the
     * main thread in the helper's scope and hands (flag, success) to that ad's load callback.
     */
    fun onLoadResult(flag: String, success: Boolean) {
        scope.launch(Dispatchers.Main) {
            loadCallbacks[flag]?.invoke(flag, success)
        }
    }

    /**
     * Bind and display a previously loaded multi ad with the given flag in a [NativeWrapperAdView].
     *
     * - [flag]  Controls which ad to show.
     * - [adViewIds]  View IDs used for binding.
     * - [nativeAdView] The [NativeWrapperAdView] host view.
     */
    fun showAd(
        flag: String,
        adViewIds: AdViewIds?,
        nativeAdView: NativeWrapperAdView,
    ) {
        runCatching {
            AdLogger.logInfo(logTag, "trigger show ad, flag=$flag",sceneId)
            // For an unknown or destroyed flag, both the ad and the material passed here are null.
            // Any exception from binding is swallowed.
            nativeAdView.bindNativeView(ads[flag], adViewIds, biddingMaterials[flag])
        }
    }
}
