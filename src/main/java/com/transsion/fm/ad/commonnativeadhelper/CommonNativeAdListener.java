/*
 * Receives bidding results for one CommonNativeAdHelper and writes them into that helper's public
 * fields. On load or error it clears isLoading, logs with the provider's scene id, and sets
 * isLoaded, storing the material only on success. It then launches a coroutine on the main
 * dispatcher in the helper's scope that calls onLoadResult with the outcome. Display and
 * show-error events only log.
 */
package com.transsion.fm.ad.commonnativeadhelper;

import adcallback.BiddingAdCallback;
import logging.AdLogger;

import com.tornetra.common.bean.TAdErrorCode;
import com.transsion.ad.bidding.base.AbsBiddingProvider;
import com.transsion.ad.bidding.base.BiddingIntermediateMaterialBean;

import kotlin.Unit;
import kotlinx.coroutines.CoroutineCalls;
import kotlinx.coroutines.Dispatchers;

public final class CommonNativeAdListener extends BiddingAdCallback {

    public final CommonNativeAdHelper helper;

    public CommonNativeAdListener(CommonNativeAdHelper nativeAdHelper) {
        this.helper = nativeAdHelper;
    }

    @Override
    public final void onBiddingLoad(BiddingIntermediateMaterialBean wrapperAdMaterial) {
        final CommonNativeAdHelper commonNativeAdHelper = this.helper;
        // Cleared first on both the load and error paths, so the helper stops counting as loading
        // whatever the result.
        commonNativeAdHelper.isLoading = false;
        String str = commonNativeAdHelper.logTag;
        AbsBiddingProvider absBiddingProvider = commonNativeAdHelper.provider;
        // With no provider the scene id passed to the logger is null; the log call still happens.
        AdLogger.logInfo(str, "onBiddingLoad", absBiddingProvider != null ? absBiddingProvider.getSceneId() : null);
        // material and isLoaded are set on the calling thread before onLoadResult is posted, so
        // the main-thread handler already sees them updated.
        commonNativeAdHelper.material = wrapperAdMaterial;
        commonNativeAdHelper.isLoaded = true;
        // onLoadResult runs later on the main dispatcher, not inline in this callback.
        CoroutineCalls.x(commonNativeAdHelper.scope, Dispatchers.getMain(), null, (scope, continuation) -> {
            commonNativeAdHelper.onLoadResult(true);
            return Unit.INSTANCE;
        }, 2);
    }

    @Override
    public final void onBiddingError(TAdErrorCode error) {
        final CommonNativeAdHelper commonNativeAdHelper = this.helper;
        commonNativeAdHelper.isLoading = false;
        String str = commonNativeAdHelper.logTag;
        String str2 = "onBiddingError, error=" + error;
        AbsBiddingProvider absBiddingProvider = commonNativeAdHelper.provider;
        AdLogger.logError(str, str2, absBiddingProvider != null ? absBiddingProvider.getSceneId() : null);
        // Any earlier material is left in place; only isLoaded goes back to false.
        commonNativeAdHelper.isLoaded = false;
        CoroutineCalls.x(commonNativeAdHelper.scope, Dispatchers.getMain(), null, (scope, continuation) -> {
            commonNativeAdHelper.onLoadResult(false);
            return Unit.INSTANCE;
        }, 2);
    }

    @Override
    public final void onBiddingWrapperAdDisplay(BiddingIntermediateMaterialBean biddingIntermediateMaterialBean) {
        final CommonNativeAdHelper commonNativeAdHelper = this.helper;
        String str = commonNativeAdHelper.logTag;
        AbsBiddingProvider absBiddingProvider = commonNativeAdHelper.provider;
        AdLogger.logInfo(str, "onBiddingWrapperAdDisplay", absBiddingProvider != null ? absBiddingProvider.getSceneId() : null);
        // Display and show-error change no helper state; they only log.
    }

    @Override
    public final void onBiddingWrapperAdShowError(BiddingIntermediateMaterialBean biddingIntermediateMaterialBean) {
        final CommonNativeAdHelper commonNativeAdHelper = this.helper;
        String str = commonNativeAdHelper.logTag;
        AbsBiddingProvider absBiddingProvider = commonNativeAdHelper.provider;
        AdLogger.logError(str, "onBiddingWrapperAdShowError", absBiddingProvider != null ? absBiddingProvider.getSceneId() : null);
    }
}
