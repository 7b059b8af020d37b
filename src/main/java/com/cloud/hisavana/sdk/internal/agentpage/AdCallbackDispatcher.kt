/*
 * Adapts SDK listener callbacks to one wrapped ad object, chosen by the integer adType: 0 is a
 * fallback loader, 1 a native bidding session, 2 a banner, 3 an interstitial, 4 a native loader
 * and 5 a rewarded ad. Each override switches on adType, casts adRef to the matching class and
 * calls that object's lifecycle hook for load, failure, impression, click, close or reward. A code
 * a callback does not handle is ignored, except in onAdActivate and onRewarded, which fall back to
 * super. The list form of onAdLoaded converts each TaNativeInfo into an AdNativeInfo, filters and
 * collects the results, then reports either the surviving ads or a filter failure. Every cast
 * relies on adType agreeing with adRef's real class; a mismatch throws ClassCastException.
 */
package com.cloud.hisavana.sdk.internal.agentpage

import android.text.TextUtils
import android.util.Log
import com.cloud.hisavana.sdk.api.adx.TBannerView
import com.cloud.hisavana.sdk.api.listener.AdNativeListener
import com.cloud.hisavana.sdk.common.bean.AdActiveInfo
import com.cloud.hisavana.sdk.common.bean.TaNativeInfo
import com.cloud.hisavana.sdk.common.constant.TaErrorCode
import com.cloud.sdk.commonutil.util.NetworkUtils
import com.tornetra.adxlibrary.excuter.AdxBanner
import com.tornetra.adxlibrary.excuter.AdxInterstitia
import com.tornetra.adxlibrary.excuter.AdxNative
import com.tornetra.adxlibrary.excuter.AdxRewarded
import com.tornetra.common.bean.AdNativeInfo
import com.tornetra.common.bean.TAdErrorCode
import com.tornetra.common.bean.TAdNativeInfo
import com.tornetra.common.utils.AdLogUtil
import com.tornetra.common.utils.AdUtil
import com.transsion.ad.bidding.nativead.NativeBiddingSession
import adwrapper.NativeAdData
import adreport.AdEventReporter
import adplan.RxPlugins
import java.util.ArrayList

/**
 * Routes listener callbacks to the wrapped ad object; [adType] selects how [adRef] is treated.
 */
class AdCallbackDispatcher(
    val adRef: Any?,
    val adType: Int,
) : AdNativeListener() {

    /**
     * Banner and interstitial copy the bid price into ecpmPrice and multiply it by 100 when the ad
     * is a default ad; for example, a bid of 0.5 on a default ad is stored as 50.0. A result of
     * zero or less leaves ecpmPrice unchanged, and adLoaded is called either way.
     */
    override fun onAdLoaded() {
        when (adType) {
            // Type 0 calls onRequestFinished from onAdLoaded, from onError and from the list form
            // of onAdLoaded, so success and failure end the same way.
            0 -> (adRef as FallbackLoader).onRequestFinished()
            2 -> {
                AdLogUtil.Log().d("AdxBanner", "banner is Loaded" + (adRef as AdxBanner).logString)
                // If getBannerAd returns null, the price step is skipped but the banner is still
                // reported as loaded.
                val baseAd2 = AdxBanner.getBannerAd(adRef)
                if (baseAd2 != null) {
                    var logEcpm = baseAd2.bidPrice
                    if (baseAd2.isDefaultAd) {
                        logEcpm *= 100.0
                    }
                    if (logEcpm > 0) {
                        adRef.ecpmPrice = logEcpm
                    }
                }
                adRef.adLoaded()
            }
            3 -> {
                AdLogUtil.Log().d("AdxInterstitia", "interstitial is Loaded" + (adRef as AdxInterstitia).logString)
                val interstitialAd = AdxInterstitia.getInterstitialAd(adRef)
                if (interstitialAd != null) {
                    var logEcpm = interstitialAd.bidPrice
                    if (interstitialAd.isDefaultAd) {
                        logEcpm *= 100.0
                    }
                    if (logEcpm > 0) {
                        adRef.ecpmPrice = logEcpm
                    }
                }
                adRef.adLoaded()
            }
            5 -> {
                AdLogUtil.Log().i((adRef as AdxRewarded).log, "onAdLoaded")
                val rewardedAd = adRef.rewardedAd
                // The rewarded path has no default-ad scaling, and a null rewardedAd yields 0.0,
                // which skips the ecpmPrice update.
                val logEcpm = if (rewardedAd != null) rewardedAd.bidPrice else 0.0
                if (logEcpm > 0) {
                    adRef.ecpmPrice = logEcpm
                }
                adRef.adLoaded()
            }
        }
    }

    /**
     * Types 2, 3 and 4 dereference errorCode with !!, so a null error throws here. The rewarded
     * branch instead drops a null error without notifying the ad.
     */
    override fun onError(errorCode: TaErrorCode?) {
        when (adType) {
            0 -> (adRef as FallbackLoader).onRequestFinished()
            2 -> {
                AdLogUtil.Log().w("AdxBanner", "banner is Load error:" + errorCode!!.errorCode + " msg:" + errorCode.errorMessage + (adRef as AdxBanner).logString)
                AdxBanner.onLoadFailed(adRef, TAdErrorCode(errorCode.errorCode, errorCode.errorMessage))
            }
            4 -> {
                AdLogUtil.Log().w("AdxNative", "onAdLoaded error +" + errorCode!!.errorCode + ":::" + errorCode.errorMessage)
                AdxNative.onLoadError(adRef as AdxNative, TAdErrorCode(errorCode.errorCode, errorCode.errorMessage))
            }
            3 -> {
                AdLogUtil.Log().w("AdxInterstitia", "interstitial onError:" + "errorCode:" + errorCode!!.errorCode + ",errorMessage:" + errorCode.errorMessage + (adRef as AdxInterstitia).logString)
                AdxInterstitia.onLoadFailed(adRef, TAdErrorCode(errorCode.errorCode, errorCode.errorMessage))
            }
            5 -> {
                AdLogUtil.Log().i((adRef as AdxRewarded).log, "onError : $errorCode")
                if (errorCode != null) {
                    adRef.adFailedToLoad(TAdErrorCode(errorCode.errorCode, errorCode.errorMessage))
                }
            }
        }
    }

    /**
     * Only types 0 and 4 respond. For type 4, a null list throws at the !! below.
     */
    override fun onAdLoaded(list: List<Any>?) {
        if (adType == 0) {
            (adRef as FallbackLoader).onRequestFinished()
            return
        }
        if (adType != 4) return
        AdLogUtil.Log().d("AdxNative", "onAdLoaded multi")
        val adxNative = adRef as AdxNative
        // filterCode is overwritten on each pass, so the code reported on failure comes from the
        // last item only. With an empty list it stays 0.
        var filterCode = 0
        for (i in list!!.indices) {
            val taNativeInfo = list[i] as TaNativeInfo?
            val adType = AdxNative.getNativeAdType(adxNative)
            val ttl = adxNative.ttl
            val iTNativeAdExtendCallback = adxNative.extendCallback
            var adNativeInfo: AdNativeInfo? = null
            if (taNativeInfo != null) {
                // If any step of the conversion throws, the error is logged and adNativeInfo stays
                // null, and that null is still passed to checkFilter.
                try {
                    val nativeInfo = AdNativeInfo()
                    val imageList: MutableList<TAdNativeInfo.Image> = ArrayList()
                    nativeInfo.adId = NetworkUtils.createAdId()
                    nativeInfo.title = taNativeInfo.title
                    nativeInfo.description = taNativeInfo.description
                    nativeInfo.adCallToAction = taNativeInfo.ctatext
                    nativeInfo.tornetraSource = taNativeInfo.tornetraSource
                    // An icon is set only when iconImage exists and has a non-empty URL. The main
                    // image below needs only to be non-null, so an image with an empty URL is
                    // still added.
                    if (null != taNativeInfo.iconImage && !TextUtils.isEmpty(taNativeInfo.iconImage.imgUrl)) {
                        val icon = AdNativeInfo.Image()
                        icon.url = taNativeInfo.iconImage.imgUrl
                        icon.width = taNativeInfo.iconImage.w
                        icon.height = taNativeInfo.iconImage.h
                        icon.drawable = taNativeInfo.iconImage.drawable
                        icon.isCached = taNativeInfo.iconImage.isCached
                        nativeInfo.icon = icon
                    } else {
                        nativeInfo.icon = null
                    }
                    if (taNativeInfo.image != null) {
                        val image = AdNativeInfo.Image()
                        image.url = taNativeInfo.image.imgUrl
                        image.width = taNativeInfo.image.w
                        image.height = taNativeInfo.image.h
                        image.drawable = taNativeInfo.image.drawable
                        image.isCached = taNativeInfo.image.isCached
                        imageList.add(image)
                    }
                    nativeInfo.imageList = imageList
                    nativeInfo.rating = taNativeInfo.rating
                    // This uses the same price rule as banners: default ads are multiplied by 100,
                    // and only a positive result is stored.
                    var logEcpm = taNativeInfo.bidPrice
                    if (taNativeInfo.isDefaultAd) {
                        logEcpm *= 100.0
                    }
                    if (logEcpm > 0) {
                        nativeInfo.ecpmPrice = logEcpm
                    }
                    nativeInfo.adType = adType
                    nativeInfo.ttl = ttl
                    nativeInfo.adSource = adxNative.adSource
                    nativeInfo.materialStyle = taNativeInfo.materialStyle
                    // A null adCreateId becomes the string "0".
                    nativeInfo.adCreateId =
                        if (taNativeInfo.adCreateId == null) "0" else taNativeInfo.adCreateId.toString()
                    nativeInfo.isOfflineAd = taNativeInfo.isOfflineAd
                    nativeInfo.pullNewestLive = taNativeInfo.pullNewestLive
                    nativeInfo.packageName = taNativeInfo.packageName
                    nativeInfo.appInfo = taNativeInfo.appInfo
                    nativeInfo.isIconAd = adxNative.isIconAd
                    nativeInfo.pullNewestLive = taNativeInfo.pullNewestLive
                    // A deep link is copied only when pullNewestLive is 3, the URL is non-empty
                    // and it does not contain play.google.com. Otherwise deepLink is left unset.
                    if (null != taNativeInfo.adItem && taNativeInfo.pullNewestLive == 3 && !TextUtils.isEmpty(
                            taNativeInfo.adItem.deepLinkUrl
                        ) && !taNativeInfo.adItem.deepLinkUrl.contains("play.google.com")
                    ) {
                        nativeInfo.deepLink = taNativeInfo.adItem.deepLinkUrl
                    }
                    nativeInfo.triggerId = adxNative.triggerId
                    nativeInfo.isInternalAd = taNativeInfo.isDefaultAd
                    // Each optional field sits in its own try, so a Throwable from one getter or
                    // setter skips only that field and the rest of the conversion continues.
                    try {
                        nativeInfo.sourceSize = taNativeInfo.sourceSize
                    } catch (e: Throwable) {
                        // ignore
                    }
                    try {
                        nativeInfo.adFormat = taNativeInfo.adFormat
                    } catch (e: Throwable) {
                        // ignore
                    }
                    try {
                        nativeInfo.isUseRecommend = taNativeInfo.isUseRecommend
                    } catch (e: Throwable) {
                        // ignore
                    }
                    try {
                        nativeInfo.sspWebRecommendInfos = taNativeInfo.recommendInfos
                    } catch (e: Throwable) {
                        // ignore
                    }
                    // Attaches a NativeAdData built from the source item, the native loader and
                    // the new info, together with the loader's extend callback.
                    nativeInfo.setNativeAdWrapper(
                        NativeAdData(
                            taNativeInfo,
                            adxNative,
                            adxNative,
                            nativeInfo,
                            iTNativeAdExtendCallback,
                            taNativeInfo
                        )
                    )
                    adNativeInfo = nativeInfo
                } catch (e: Exception) {
                    AdLogUtil.Log().w("PlatformUtil", Log.getStackTraceString(e))
                }
            }
            // A checkFilter result of 0 accepts the ad into the loaded list. Any other code
            // releases it through AdUtil.release instead.
            filterCode = AdxNative.checkFilter(adxNative, adNativeInfo)
            if (filterCode == 0) {
                AdxNative.getLoadedList(adxNative).add(adNativeInfo)
            } else {
                AdUtil.release(adNativeInfo)
            }
        }
        // A second filter runs over the loader's whole ad list. A non-empty result stores the raw
        // source list and reports the survivors. Otherwise the failure carries the last
        // filterCode, so an empty input fails with code 0.
        val filterAdRule = AdxNative.filterAds(adxNative, AdxNative.getAdList(adxNative))
        if (filterAdRule != null && filterAdRule.isNotEmpty()) {
            AdxNative.setSourceList(adxNative, list)
            adxNative.adLoaded(filterAdRule)
        } else {
            val errorInfo = TAdErrorCode(filterCode, "ad filter")
            AdxNative.onFilterFailed(adxNative, errorInfo)
            AdLogUtil.Log().w("AdxNative", "ad not pass filter check or no icon or image filter:$filterCode")
        }
    }

    /**
     * Types 2 to 5 forward the activation info to their ad. Types 0, 1 and any other code go to
     * the superclass.
     */
    override fun onAdActivate(adActiveInfo: AdActiveInfo?) {
        when (adType) {
            2 -> (adRef as AdxBanner).adActivate(adActiveInfo)
            3 -> (adRef as AdxInterstitia).adActivate(adActiveInfo)
            4 -> (adRef as AdxNative).adActivate(adActiveInfo)
            5 -> (adRef as AdxRewarded).adActivate(adActiveInfo)
            else -> super.onAdActivate(adActiveInfo)
        }
    }

    /**
     * Banner, interstitial and rewarded record an impression with null here. Native and bidding
     * impressions arrive through onNativeAdShow.
     */
    override fun onAdShow() {
        when (adType) {
            2 -> {
                AdLogUtil.Log().d("AdxBanner", "banner onAdShow" + (adRef as AdxBanner).logString)
                adRef.adImpression(null)
            }
            3 -> {
                AdLogUtil.Log().d("AdxInterstitia", "interstitial is onAdShow" + (adRef as AdxInterstitia).logString)
                adRef.adImpression(null)
            }
            5 -> {
                AdLogUtil.Log().i((adRef as AdxRewarded).log, "onAdShow")
                adRef.adImpression(null)
            }
        }
    }

    /**
     * Only banners react to show errors. A null error is replaced by ERROR_SHOW_EXCEPTION, so
     * onShowError always gets a code.
     */
    override fun onAdShowError(errorCode: TaErrorCode?) {
        when (adType) {
            2 -> {
                AdLogUtil.Log().d("AdxBanner", "banner onAdShowError" + (adRef as AdxBanner).logString)
                AdxBanner.onShowError(
                    adRef,
                    if (errorCode != null) TAdErrorCode(errorCode.errorCode, errorCode.errorMessage) else TAdErrorCode.ERROR_SHOW_EXCEPTION
                )
            }
        }
    }

    /**
     * Banner, interstitial and rewarded report the click with null. Native clicks arrive through
     * onNativeAdClick.
     */
    override fun onAdClicked() {
        when (adType) {
            2 -> {
                AdLogUtil.Log().d("AdxBanner", "banner is click" + (adRef as AdxBanner).logString)
                adRef.adClicked(null)
            }
            3 -> {
                AdLogUtil.Log().d("AdxInterstitia", "interstitial is click" + (adRef as AdxInterstitia).logString)
                adRef.adClicked(null)
            }
            5 -> {
                AdLogUtil.Log().i((adRef as AdxRewarded).log, "onAdClicked")
                adRef.adClicked(null)
            }
        }
    }

    /**
     * Interstitials close through a static helper, and rewarded ads close through their own
     * adClosed. Banners and natives close through the other onAdClosed overloads.
     */
    override fun onAdClosed() {
        when (adType) {
            3 -> {
                AdLogUtil.Log().d("AdxInterstitia", "interstitial is closed" + (adRef as AdxInterstitia).logString)
                AdxInterstitia.onInterstitialClosed(adRef)
            }
            5 -> {
                AdLogUtil.Log().i((adRef as AdxRewarded).log, "onAdClosed")
                adRef.adClosed()
            }
        }
    }

    override fun onAdClosed(taBannerAd: TBannerView?) {
        when (adType) {
            2 -> {
                AdLogUtil.Log().d("AdxBanner", "banner onAdClosed" + (adRef as AdxBanner).logString)
                AdxBanner.onBannerClosed(adRef)
            }
        }
    }

    /**
     * Only the rewarded ad receives the reward. Every other type goes to the superclass.
     */
    override fun onRewarded() {
        when (adType) {
            5 -> {
                AdLogUtil.Log().i((adRef as AdxRewarded).log, "onRewarded")
                adRef.onReward()
            }
            else -> super.onRewarded()
        }
    }

    /**
     * For natives, findNativeInfo maps the SDK item back to its converted info. Any result that is
     * not an AdNativeInfo, including no match, records the impression with null.
     */
    override fun onNativeAdShow(adInfo: TaNativeInfo?) {
        when (adType) {
            4 -> {
                val adxNative = adRef as AdxNative
                val nativeInfo = AdxNative.findNativeInfo(adxNative, adInfo)
                if (nativeInfo is AdNativeInfo) {
                    adxNative.adImpression(nativeInfo)
                } else {
                    adxNative.adImpression(null)
                }
            }
            1 -> {
                val session = adRef as NativeBiddingSession
                // Materials are matched by uuid through safe calls. If adInfo is null, a material
                // with no sspNativeInfo or a null uuid also matches, because null equals null.
                // With no match, nothing is reported.
                val bidByUiId = session.materials.find { it.sspNativeInfo?.uuid == adInfo?.uuid }
                bidByUiId?.let {
                    // The show event carries the session's placement, scene and first-ad flag,
                    // along with the matched plan id, code seat id, real-time check and ecpm; the
                    // remaining arguments are fixed constants. The session is then told which
                    // material was shown.
                    AdEventReporter.reportShow(
                        session.placementId,
                        session.sceneId,
                        it.plans?.id,
                        0,
                        adInfo?.adItem?.codeSeatId,
                        2,
                        false,
                        RxPlugins.isRealTime(it.plans),
                        it.ecpm,
                        null,
                        session.isFirstAd,
                        128,
                    )
                    session.onMaterialShown(it)
                }
            }
        }
    }

    /**
     * This mirrors onNativeAdShow, reporting a click to the native loader or the bidding session
     * instead of an impression.
     */
    override fun onNativeAdClick(adInfo: TaNativeInfo?) {
        when (adType) {
            4 -> {
                val adxNative = adRef as AdxNative
                val nativeInfo = AdxNative.findNativeInfo(adxNative, adInfo)
                if (nativeInfo is AdNativeInfo) {
                    adxNative.adClicked(nativeInfo)
                } else {
                    adxNative.adClicked(null)
                }
            }
            1 -> {
                val session = adRef as NativeBiddingSession
                val bidByUiId = session.materials.find { it.sspNativeInfo?.uuid == adInfo?.uuid }
                bidByUiId?.let {
                    // The click event uses the same arguments as the show event and then notifies
                    // the session through onMaterialClicked.
                    AdEventReporter.reportClick(
                        session.placementId,
                        session.sceneId,
                        it.plans?.id,
                        0,
                        adInfo?.adItem?.codeSeatId,
                        2,
                        false,
                        RxPlugins.isRealTime(it.plans),
                        it.ecpm,
                        null,
                        session.isFirstAd,
                        128,
                    )
                    session.onMaterialClicked(it)
                }
            }
        }
    }

    /**
     * Unlike show and click, the lookup result is passed to onNativeAdClosed unchecked, so it may
     * be null or a type other than AdNativeInfo.
     */
    override fun onAdClosed(adInfo: TaNativeInfo?) {
        when (adType) {
            4 -> {
                val adxNative = adRef as AdxNative
                val nativeInfo = AdxNative.findNativeInfo(adxNative, adInfo)
                AdxNative.onNativeAdClosed(adxNative, nativeInfo)
            }
        }
    }
}
