package com.transsion.fm.ad.commonnativeadhelper

import ads.viewbinding.AdViewIds
import com.cloud.sdk.commonutil.util.ContextProvider
import com.transsion.ad.bidding.base.AbsBiddingProvider
import com.transsion.ad.bidding.base.BiddingIntermediateMaterialBean
import com.transsion.ad.bidding.nativead.BiddingNativeAd
import com.transsion.ad.view.native_ad.NativeWrapperAdView
import com.transsion.base.deps.player.ActionInvoker
import kotlinx.coroutines.CoroutineScope

/**
 * Loads one native ad of a scene and binds it into list rows and sheets. The load result reaches
 * [CommonNativeAdListener], which stores the material and hands (loaded, ad info) to the callback
 * set through [load] or [setCallback].
 *
 * @param sceneId the ad scene; nothing is loaded while it is empty.
 * @param scope the owner's scope the result callbacks run in.
 */
class CommonNativeAdHelper(@JvmField var sceneId: String, @JvmField val scope: CoroutineScope) {
    @JvmField var logTag: String = "common_native_ad"
    @JvmField var isLoading = false
    @JvmField var isLoaded = false
    /** The material of the last successful load; kept after a later failure. */
    @JvmField var material: BiddingIntermediateMaterialBean? = null
    @JvmField var provider: AbsBiddingProvider? = null
    /** What the lists and logs know of the loaded ad. */
    @JvmField var adInfo: FMNativeAdInfo? = null

    /** Report tags of the hosting page. */
    var pageName: String? = null
    var sourceTag: String? = null
    @JvmField var source: String? = null
    var feedName: String? = null
    var mAdSourceForUmTag: String? = null
    /** The most ads the page shows from this helper; 0 for no limit. */
    var maxCount: Int = 0

    private var ad: BiddingNativeAd? = null
    private var callback: Function2<Boolean, FMNativeAdInfo?, Any?>? = null
    private var onLoaded: (() -> Unit)? = null

    val sceneName: String get() = sceneId
    val loaded: Boolean get() = isLoaded
    /** A loaded material is waiting to be shown. */
    val adReady: Boolean get() = isLoaded && material != null

    fun setCallback(callback: Function2<Boolean, FMNativeAdInfo?, Any?>?) {
        this.callback = callback
    }

    fun load(callback: Function2<Boolean, FMNativeAdInfo?, Any?>?) {
        this.callback = callback
        loadAd()
    }

    /** A reload with the callback already set. */
    fun load(@Suppress("UNUSED_PARAMETER") retry: Int) = loadAd()

    fun loadAd(@Suppress("UNUSED_PARAMETER") retry: Int) = loadAd()

    /** [load] under the name the list pages call it by: [callback] hears whether an ad loaded. */
    fun loadAd(callback: Function2<Boolean, FMNativeAdInfo?, Any?>?) = load(callback)

    /** Starts a load unless one is running or the scene is unknown; [onLoaded] runs on success. */
    fun loadAd(onLoaded: (() -> Unit)? = null) {
        if (sceneId.isEmpty() || isLoading) return
        this.onLoaded = onLoaded
        isLoading = true
        val nativeAd = ad ?: BiddingNativeAd().also { ad = it }
        nativeAd.sceneId = sceneId
        nativeAd.srcActivity = ContextProvider.getContext()
        nativeAd.innerObsListener = CommonNativeAdListener(this)
        nativeAd.loadAd()
    }

    /** Runs an action that starts the load on the caller's side (the downloading sheet). */
    fun runAction(action: ActionInvoker) {
        action.run()
    }

    /** Called by the listener once a load ended. */
    fun onLoadResult(success: Boolean) {
        adInfo = if (success) FMNativeAdInfo(sceneId, material?.source?.toString(), pageName ?: source ?: feedName, material?.isBuyOut == true).apply {
            material?.sspNativeInfo?.let {
                title = it.title
                description = it.description
                callActionTitle = it.ctatext
            }
        } else null
        if (success) onLoaded?.invoke()
        callback?.invoke(success, adInfo)
    }

    /** Binds the loaded ad into the view; hides the view when nothing is loaded. */
    fun bindNativeAd(adViewIds: AdViewIds?, view: NativeWrapperAdView, extra: Any?) {
        view.bindNativeView(ad, adViewIds, material)
    }

    fun showNativeAd(adViewIds: AdViewIds?, view: NativeWrapperAdView, extra: Any?) = bindNativeAd(adViewIds, view, extra)

    fun showAd(adViewIds: AdViewIds?, view: NativeWrapperAdView, extra: Any?) = bindNativeAd(adViewIds, view, extra)

    /** Forgets the loaded ad so the next load starts afresh. */
    @JvmOverloads
    fun reset(@Suppress("UNUSED_PARAMETER") reason: Int = 0) {
        isLoading = false
        isLoaded = false
        material = null
        adInfo = null
    }

    @JvmOverloads
    fun release(reason: Int = 0) = destroy(reason)

    @JvmOverloads
    fun destroy(reason: Int = 0) {
        reset(reason)
        ad?.destroy()
        ad = null
        callback = null
        onLoaded = null
    }
}
