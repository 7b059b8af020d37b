/*
 * Runs the impression handling for one of three ad displays, chosen by which constructor built the
 * instance: a rewarded activity, an interstitial activity or a native ad holder. The two activity
 * kinds hold the activity weakly and skip their work once it has been collected. Each branch first
 * calls the parent's onViewImpressed and then marks the ad shown in the cache database. The
 * activity branches also pass their click views to AdLayoutHelper.bind. Show tracking differs by
 * branch: activity branches send source-4 ads to CreativeTracker, and every branch bumps the show
 * count of offline ads before recording it.
 */
package com.cloud.hisavana.sdk.common.activity

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import com.cloud.hisavana.sdk.AdCacheDatabase
import com.cloud.hisavana.sdk.AdLayoutHelper
import com.cloud.hisavana.sdk.AdLogger
import com.cloud.hisavana.sdk.CreativeTracker
import com.cloud.hisavana.sdk.OfflineAdConfig
import com.cloud.hisavana.sdk.R
import com.cloud.hisavana.sdk.common.bean.TaNativeInfo
import com.cloud.hisavana.sdk.data.bean.response.AdsDTO
import com.cloud.sdk.commonutil.util.ContextProvider
import androidx.core.content.ContextCompat
import app.common2.AppUtils
import nativead.NativeAdHolder
import java.lang.ref.WeakReference
import kotlin.math.max

/**
 * Impression callback shared by the rewarded activity, the interstitial activity and native ads.
 */
class ShowImpressionCallback : AppUtils {
    // 0: rewarded activity, 1: interstitial activity, 2: native ad
    @JvmField
    val kind: Int

    /**
     * The object each branch casts and acts on: the activity itself for kinds 0 and 1, or the
     * AdsDTO for kind 2.
     */
    @JvmField
    val target: Any?

    @JvmField
    val activityRef: Any?

    constructor(holder: NativeAdHolder?, nativeAd: TaNativeInfo?, target: AdsDTO?) {
        // The native holder is kept as a strong reference and later cast back to NativeAdHolder in
        // the else branch.
        kind = 2
        this.target = target
        activityRef = holder
    }

    /**
     * Only the second activity is held weakly and serves as the liveness check, while target is
     * cast and used directly.
     */
    constructor(target: TornetraRewardedActivity?, activity: TornetraRewardedActivity?) {
        kind = 0
        this.target = target
        activityRef = WeakReference(activity)
    }

    constructor(target: TAdInterstitialActivity?, holder: TAdInterstitialActivity?) {
        kind = 1
        this.target = target
        activityRef = WeakReference(holder)
    }

    override fun onViewImpressed(data: Any?) {
        when (kind) {
            0 -> {
                super.onViewImpressed(data as AdsDTO?)
                // If the activity has been collected, only the parent call above runs.
                if ((activityRef as WeakReference<TornetraRewardedActivity?>).get() != null) {
                    val activity = target as TornetraRewardedActivity
                    activity.rewardedState.setAlreadyMeasure(true)
                    // The time in milliseconds from the activity's start to this impression.
                    val spend = System.currentTimeMillis() - activity.startTime
                    activity.ad?.setTriggerShowSpend(spend)
                    activity.trackEvent("_show", null)

                    val duration = activity.ad?.getRewardDuration()
                    // The reward duration is raised to at least minRewardSeconds and converted to
                    // milliseconds. For example, a duration of 5 with a minimum of 10 gives 10000,
                    // a null duration gives 10000, and a duration of 30 gives 30000.
                    val finalDuration = max(duration ?: activity.minRewardSeconds, activity.minRewardSeconds) * 1000L
                    activity.countdownDuration = finalDuration
                    // The same millisecond value seeds the activity, the rewarded state and the
                    // countdown.
                    activity.rewardedState.setCountdownRemainDuration(finalDuration)
                    activity.startCountdown(finalDuration)

                    activity.ad?.let { rewardedAd ->
                        AdCacheDatabase.markShown(rewardedAd.getCodeSeatId())
                        // The offline branch increments the show count first, so recordShow
                        // receives an ad that already counts this show.
                        if (rewardedAd.getSource() == 4) {
                            CreativeTracker.track(rewardedAd.getAdCreativeId(), rewardedAd.getCodeSeatId())
                        } else if (rewardedAd.isOfflineAd()) {
                            rewardedAd.setShowNum(rewardedAd.getShowNum() + 1)
                            OfflineAdConfig.recordShow(rewardedAd)
                        }
                    }
                    val adCloseContainerView = activity.findViewById<View>(R.id.ad_close_container)
                    adCloseContainerView?.setBackground(
                        ContextCompat.getDrawable(ContextProvider.getContext(), R.drawable.tornetra_hollow_rounded_rect)
                    )

                    val clickViews: MutableList<View?> = ArrayList()
                    clickViews.add(activity.titleView)
                    clickViews.add(activity.descView)
                    clickViews.add(activity.iconView)
                    clickViews.add(activity.ctaView)
                    clickViews.add(activity.titleView)
                    clickViews.add(activity.mediaView)
                    // The handler is null when the static rewarded reference is unset or cleared,
                    // and it is passed to bind in that case too.
                    val callbackHandler = TornetraRewardedActivity.mRewardedRef?.get()?.callbackHandler
                    AdLayoutHelper.bind(
                        callbackHandler,
                        activity.ad,
                        activity.findViewById<ViewGroup>(R.id.main_layout),
                        clickViews
                    )
                }
                return
            }
            1 -> {
                val dto = data as AdsDTO?
                super.onViewImpressed(dto)
                AdLogger.getInstance().debug("TAdInterstitialActivity", "view has impression     track = onAdShow")
                // If this interstitial activity has been collected, nothing past the parent call
                // and log runs.
                val activity = (activityRef as WeakReference<TAdInterstitialActivity?>).get()
                if (activity != null) {
                    val targetActivity = target as TAdInterstitialActivity
                    targetActivity.impressed = true
                    val mInterstitialRef = TAdInterstitialActivity.mInterstitialRef
                    // Binding needs a live static interstitial reference, while the tracking and
                    // cache marking below run either way.
                    if (mInterstitialRef != null) {
                        mInterstitialRef.get()?.let {
                            val clickViews: MutableList<View?> = ArrayList()
                            clickViews.add(targetActivity.titleView)
                            clickViews.add(targetActivity.descView)
                            clickViews.add(targetActivity.iconView)
                            clickViews.add(targetActivity.ctaView)
                            clickViews.add(targetActivity.mediaView)
                            AdLayoutHelper.bind(it.callbackHandler, targetActivity.adsDto, targetActivity.container, clickViews)
                        }
                    }
                    activity.trackEvent("_show", Intent())
                    // Here the cache is keyed by the impression request's pmid, whereas the
                    // rewarded branch uses the code seat id.
                    if (dto != null && dto.getImpBeanRequest() != null) {
                        AdCacheDatabase.markShown(dto.getImpBeanRequest().pmid)
                        if (dto.getSource() == 4) {
                            CreativeTracker.track(dto.getAdCreativeId(), dto.getCodeSeatId())
                        } else if (dto.isOfflineAd()) {
                            dto.setShowNum(dto.getShowNum() + 1)
                            OfflineAdConfig.recordShow(dto)
                        }
                    }
                }
                return
            }
            else -> {
                // The native branch has no liveness check, because the holder is held strongly.
                super.onViewImpressed(data as AdsDTO?)
                val holder = activityRef as NativeAdHolder
                val adInfo = holder.data
                // The base ad is told of the impression before the listener, if one is set, gets
                // onAdShow.
                adInfo.baseAd.adImpression(adInfo.nativeInfo)
                holder.listener?.onAdShow(adInfo.nativeInfo)
                val ads = target as AdsDTO
                if (ads.getImpBeanRequest() != null) {
                    AdCacheDatabase.markShown(ads.getImpBeanRequest().pmid)
                    // The native branch has no source-4 check, so only offline ads get their show
                    // count updated here.
                    if (ads.isOfflineAd()) {
                        ads.setShowNum(ads.getShowNum() + 1)
                        OfflineAdConfig.recordShow(ads)
                    }
                }
                return
            }
        }
    }
}
