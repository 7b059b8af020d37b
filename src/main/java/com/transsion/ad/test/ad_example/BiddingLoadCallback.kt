/*
 * Routes bidding ad events to the test Activity that created this callback, picking the branch by
 * the type code given at construction. Each handler casts the stored activity to that type's
 * Activity class, then calls its ad manager, its view binding or its log helper. A handler with no
 * branch for the type does nothing. The casts are unchecked, so an Activity that doesn't match the
 * type throws ClassCastException on the first event that has a branch for it. Single-ad loads show
 * or render one bean, while list events fill an adapter or up to three fixed ad views.
 */
package com.transsion.ad.test.ad_example

import ads.viewbinding.AdViewIds
import androidx.lifecycle.lifecycleScope
import callback.BiddingAdCallback
import com.tornetra.common.bean.AdditionalInfo
import com.tornetra.common.bean.TAdErrorCode
import com.transsion.ad.bidding.base.BiddingIntermediateMaterialBean
import com.transsion.ad.test.TestBaseActivity
import kotlinx.coroutines.launch
import logger.AppLogger
import logging.printLog

/**
 * Describe: 测试页面的广告回调，按 type 转给对应的测试 Activity
 * type：0 Banner，1 Native，2 Icon，3 插屏，4 多个 Native，5 SSP Native，6 开屏，7 视频
 */
class BiddingLoadCallback(
    private val activity: TestBaseActivity,
    private val type: Int,
) : BiddingAdCallback() {

    /**
     * Interstitial, splash and video beans are shown at once through their manager. Banner and
     * native rendering runs in a coroutine on the activity's lifecycleScope, so it is cancelled
     * when that lifecycle is destroyed. Types 2, 4 and 5 get no single-load handling here.
     */
    override fun onBiddingLoad(bean: BiddingIntermediateMaterialBean) {
        when (type) {
            3 -> {
                val ac = activity as TestAdInterstitialActivity
                ac.interstitialManager.showAd(ac, bean, true)
            }

            6 -> {
                val ac = activity as TestAdSplashActivity
                ac.splashManager.showAd(ac, bean, true)
            }

            7 -> {
                val ac = activity as TestAdVideoActivity
                ac.videoManager.showAd(ac, bean, true)
            }

            0 -> {
                val ac = activity as TestAdBannerActivity
                ac.lifecycleScope.launch {
                    bannerBiddingLoad(bean, ac)
                }
            }

            1 -> {
                val ac = activity as TestAdNativeActivity
                ac.lifecycleScope.launch {
                    nativeBiddingLoad(ac, bean)
                }
            }
        }
    }

    /**
     * Only the splash screen reacts to a close, by finishing itself. Every other type ignores the
     * event.
     */
    override fun onBiddingClose(bean: BiddingIntermediateMaterialBean) {
        when (type) {
            6 -> {
                val ac = activity as TestAdSplashActivity
                ac.finish()
            }
        }
    }

    /**
     * For the icon type, the new list replaces the adapter's items. If the adapter is still null,
     * the update is dropped.
     */
    override fun onListUpdated(list: ArrayList<*>) {
        when (type) {

            2 -> {
                val ac = activity as TestAdIconActivity
                ac.adapter?.setItems(list)
            }
        }
    }

    /**
     * Lists arrive here only for the SSP native type (5) and the multiple native type (4). Other
     * types ignore them.
     */
    override fun onBiddingListLoaded(list: ArrayList<*>) {
        when (type) {

            5 -> {
                val ac = activity as TestAdNativeSspActivity
                val msg = "获取到广告 ${list.size} 条广告数据，开始渲染广告视图..."
                ac.printLog(message = msg)
                // Only indices 0, 1 and 2 are bound, to adView1, adView2 and adView3. Extra beans
                // are ignored, and a shorter list leaves the remaining views as they were. Each
                // bound view gets its own new AdBindingView.
                list.forEachIndexed { index, obj ->
                    val bean = obj as BiddingIntermediateMaterialBean
                    when (index) {
                        0 -> {
                            ac.binding.adView1.bindSspNativeView(
                                ac.nativeManager,
                                binding = AdBindingView(ac),
                                bean = bean
                            )
                        }

                        1 -> {
                            ac.binding.adView2.bindSspNativeView(
                                ac.nativeManager,
                                binding = AdBindingView(ac),
                                bean = bean
                            )
                        }

                        2 -> {
                            ac.binding.adView3.bindSspNativeView(
                                ac.nativeManager,
                                binding = AdBindingView(ac),
                                bean = bean
                            )
                        }
                    }
                }
            }

            4 -> {
                // This uses the same index-to-view mapping as the SSP branch, but binds with
                // bindNativeView and AdViewIds(ac, 3). The activity cast sits inside the loop, so
                // an empty list never performs it.
                list.forEachIndexed { index, item ->
                    val data = item as BiddingIntermediateMaterialBean
                    val ac = activity as TestAdNativeMultipleActivity
                    when (index) {
                        0 -> {
                            ac.binding.adView1.bindNativeView(
                                manager = ac.nativeManager,
                                binding = AdViewIds(ac, 3),
                                data = data,
                            )
                        }

                        1 -> {
                            ac.binding.adView2.bindNativeView(
                                manager = ac.nativeManager,
                                binding = AdViewIds(ac, 3),
                                data = data,
                            )
                        }

                        2 -> {
                            ac.binding.adView3.bindNativeView(
                                manager = ac.nativeManager,
                                binding = AdViewIds(ac, 3),
                                data = data,
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Every type keeps the base class handling. The icon type also logs the message at level 6,
     * and a null code prints as null.
     */
    override fun onLoadFailure(code: TAdErrorCode?, info: AdditionalInfo?) {
        when (type) {

            2 -> {
                super.onLoadFailure(code, info)
                val msg = "onLoadFailure() --> Hi程序化加载失败 --> errorMessage = ${code?.errorMessage}"
                (activity as TestAdIconActivity).printLog(6, msg)
            }

            else -> {
                super.onLoadFailure(code, info)
            }
        }
    }

    /**
     * Only the icon type logs buyout errors. Other types drop them without calling the base
     * implementation.
     */
    override fun onBiddingBuyOutError(p0: TAdErrorCode) {
        when (type) {

            2 -> {
                AppLogger.log(0, 6, "")
                val msg = "onBiddingBuyOutError() --> PS兜底加载失败 --> errorMessage = ${p0.errorMessage}"
                (activity as TestAdIconActivity).printLog(6, msg)
            }
        }
    }

    /**
     * Types 0, 4, 5, 6 and 7 log the error message to their activity at level 6. Types 1, 2 and 3
     * take no action on bidding errors here.
     */
    override fun onBiddingError(p0: TAdErrorCode) {
        when (type) {
            6 -> {
                val msg = "onBiddingError() --> p0 = ${p0.errorMessage}"
                (activity as TestAdSplashActivity).printLog(6, msg)
            }

            7 -> {
                val msg = "onBiddingError() --> p0 = ${p0.errorMessage}"
                (activity as TestAdVideoActivity).printLog(6, msg)
            }

            0 -> {
                val msg = "onBiddingError() --> Banner 广告加载失败 --> errorMessage = ${p0.errorMessage}"
                (activity as TestAdBannerActivity).printLog(6, msg)
            }

            5 -> {
                val msg = "onBiddingError() --> p0 = ${p0.errorMessage}"
                (activity as TestAdNativeSspActivity).printLog(6, msg)
            }

            4 -> {
                val msg = "onBiddingError() --> p0 = ${p0.errorMessage}"
                (activity as TestAdNativeMultipleActivity).printLog(6, msg)
            }
        }
    }

    /**
     * Only the video type logs a show failure. No other type reacts to it.
     */
    override fun onBiddingWrapperAdShowError(p0: BiddingIntermediateMaterialBean?) {
        when (type) {

            7 -> {
                val msg = "onBiddingWrapperAdShowError() --> 展示失败"
                (activity as TestAdVideoActivity).printLog(6, msg)
            }

            3 -> {

            }
        }
    }

    private fun notifyLoadFailure(code: TAdErrorCode?) {}

    private fun notifyBiddingLoaded(bean: BiddingIntermediateMaterialBean) {}

    private fun notifyShowFailure(code: TAdErrorCode?) {}
}
