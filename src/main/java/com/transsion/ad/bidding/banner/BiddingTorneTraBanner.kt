/*
 * Supplies a banner bidding source that builds one session object holding a TBannerView, loads it,
 * and turns a successful load into a bidding material. requestAd creates the session once, checks
 * SDK start-up, scene config, sceneId and context, configures the banner view on first use and
 * then loads it. onLoadSuccess stores the AdditionalInfo, and collectMaterials adds a candidate
 * only once that is set. bindMaterial gives the material either the session's view or a new
 * buy-out view, and release destroys both views and clears all state so the next requestAd starts
 * over.
 */
package com.transsion.ad.bidding.banner

import android.text.TextUtils
import android.view.ViewGroup
import ads.bidding.BiddingBuyOutAdSlot
import com.tornetra.common.bean.AdditionalInfo
import com.tornetra.common.bean.TAdRequestBody
import com.tornetra.mediation.ad.TBannerView
import com.transsion.ad.bidding.base.AbsBiddingProvider
import com.transsion.ad.bidding.base.BiddingIntermediateMaterialBean
import com.transsion.ad.hi.TorneTraSdk
import com.transsion.ad.monopoly.model.AdPlans
import com.transsion.ad.scene.NonAdSceneConfigCache
import com.transsion.ad.strategy.isGenreMatched
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.printLog

class BiddingTorneTraBanner : AbsBiddingProvider() {

    private var sessionState: BiddingTorneTraBannerProvider? = null
    private var buyOutView: BiddingBuyOutBannerView? = null
    /**
     * Set only in onLoadSuccess and cleared in release; while it is null, collectMaterials adds
     * nothing.
     */
    private var additionalInfo: AdditionalInfo? = null

    override fun isPreloadable(): Boolean = false

    override fun getBiddingType(): Int = 1

    override val logTag: String get() = "ad_b"

    override fun getAdSource(): BiddingBuyOutAdSlot? = null

    override fun requestAd() {
        if (sessionState == null) {
            // The session copies sceneId, ext map and context only here, so later changes to these
            // fields on this provider never reach an existing session.
            sessionState = BiddingTorneTraBannerProvider().also { session ->
                session.sceneId = sceneId
                session.extMap = getExtMap()
                session.context = context
                session.listener = this
            }
        }

        sessionState?.let { callback ->
            if (!TorneTraSdk.initialized.get()) {
                callback.onLoadFailed("TorneTra 广告SDK未初始化")
            } else {
                // A null sceneId is looked up as an empty string, but the isEmpty check below
                // still rejects it.
                val scene = callback.sceneId ?: ""
                // A missing config or key, or a value that cannot be read as a boolean, falls back
                // to false, so the slot counts as enabled.
                val disabled = runCatching {
                    val obj = NonAdSceneConfigCache.getSceneConfig(scene)
                    obj?.get("hiOff")?.asBoolean ?: false
                }.getOrDefault(false)
                if (disabled) {
                    callback.onLoadFailed("广告位已关闭")
                } else if (TextUtils.isEmpty(callback.sceneId)) {
                    callback.onLoadFailed("sceneId is empty")
                } else if (callback.context == null) {
                    callback.onLoadFailed("context is null")
                } else {
                    // The view is built and configured once per session; later requestAd calls
                    // only reload the same view.
                    if (callback.bannerView == null) {
                        callback.bannerView = TBannerView(callback.context)
                        val e = callback.extMap
                        // A null ext map is checked as an empty map.
                        if (isGenreMatched(e ?: mapOf<String, Any>())) {
                            callback.bannerView?.setContainVulgarContent(true)
                        }

                        callback.bannerView?.setAdSize(2)

                        callback.bannerView?.setAdUnitId(
                            runCatching {
                                NonAdSceneConfigCache.getSceneConfig(callback.sceneId)?.get("hiId")?.asString
                            }.getOrNull()
                        )
                        callback.bannerView?.setHideAdCloseView(true)
                        callback.bannerView?.setRequestBody(
                            TAdRequestBody.AdRequestBodyBuild()
                                .setAdditionalListener(callback)
                                .build()
                        )
                    }

                    callback.bannerView?.loadAd()
                }
            }
        }
        // Report the scene entry to the banner view on the main thread
        sessionState?.let { session ->
            val placeId = sceneId
            // This runs even when a check above failed, so bannerView may still be null, and the
            // safe call then does nothing.
            CoroutineScope(Dispatchers.Main).launch {
                session.bannerView?.enterScene(placeId, 1)
            }
        }
    }

    override fun bindMaterial(eCpmMaterial: BiddingIntermediateMaterialBean) {
        // A material without a TorneTra provider is shown through a buy-out view. If context is
        // null, buyOutView keeps its earlier value, which may be null.
        if (eCpmMaterial.torneTraBannerProvider == null) {
            context?.let {
                buyOutView = BiddingBuyOutBannerView(it).also { buyOutBannerView ->
                    buyOutBannerView.setEcpmObject(eCpmMaterial)
                    buyOutBannerView.setSceneId(sceneId)
                    buyOutBannerView.setListener(this)
                }
            } ?: printLog(this, 6, "getContext() is null")

            eCpmMaterial.bannerView = buyOutView
        } else {
            // The material shares the session's view, so release later destroys this same view
            // object.
            eCpmMaterial.bannerView = sessionState?.bannerView
        }
        super.bindMaterial(eCpmMaterial)
    }

    override fun collectMaterials(biddingPlan: MutableList<BiddingIntermediateMaterialBean>, plans: AdPlans) {
        additionalInfo?.let {
            // When useCurrentPrice returns true, the load's ecpm overwrites the plan's price
            // before the material copies it; e.g. a preset price of 50 and an ecpm of 80 give a
            // material at 80, otherwise it stays at 50.
            if (AbsBiddingProvider.useCurrentPrice(plans)) {
                plans.bidEcpmCent = it.ecpm
            }
            // Each call adds one more material, so calling this twice for the same load adds two
            // entries.
            biddingPlan.add(
                BiddingIntermediateMaterialBean(
                    ecpm = plans.bidEcpmCent,
                    plans = plans,
                    torneTraBannerProvider = sessionState,
                    isBuyOut = false,
                    sceneId = sceneId,
                    source = 103
                )
            )
        }
    }

    override fun onLoadSuccess(additionalInfo: AdditionalInfo) {
        super.onLoadSuccess(additionalInfo)
        this.additionalInfo = additionalInfo
    }

    override fun release() {
        super.release()
        if (null != buyOutView) {
            buyOutView?.destroy()
            buyOutView = null
        }
        sessionState?.let { session ->
            (session.bannerView?.parent as? ViewGroup)?.apply {
                removeView(session.bannerView)
            }
            session.bannerView?.destroy()
            session.bannerView = null
        }
        // With the session gone, the next requestAd builds a new session and a new banner view.
        sessionState = null
        additionalInfo = null
    }
}
