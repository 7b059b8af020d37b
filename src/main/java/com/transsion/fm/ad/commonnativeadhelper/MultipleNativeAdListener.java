/*
 * Reports bidding results for one slot of a CommonMultipleNativeAdHelper, named by flag, back to
 * that helper. A successful load stores the material in the helper's biddingMaterials map under
 * the flag before calling onLoadResult(flag, true). An error only logs and reports false.
 */
package com.transsion.fm.ad.commonnativeadhelper;

import adcallback.BiddingAdCallback;
import logging.AdLogger;

import app.support.tasks.ParcelHelper;

import com.tornetra.common.bean.TAdErrorCode;
import com.transsion.ad.bidding.base.BiddingIntermediateMaterialBean;


public final class MultipleNativeAdListener extends BiddingAdCallback {

    /**
     * Starts empty; whatever value it holds when a result arrives becomes the map key and the
     * argument to onLoadResult.
     */
    public String flag = "";

    public final CommonMultipleNativeAdHelper helper;

    public MultipleNativeAdListener(CommonMultipleNativeAdHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onBiddingLoad(BiddingIntermediateMaterialBean wrapperAdMaterial) {
        CommonMultipleNativeAdHelper commonMultipleNativeAdHelper = this.helper;
        AdLogger.logInfo(commonMultipleNativeAdHelper.logTag, ParcelHelper.INSTANCE.concatPair("onBiddingLoad, flag=", this.flag), commonMultipleNativeAdHelper.sceneId);
        // put replaces any material already held under the same flag.
        commonMultipleNativeAdHelper.biddingMaterials.put(this.flag, wrapperAdMaterial);
        commonMultipleNativeAdHelper.onLoadResult(this.flag, true);
    }

    @Override
    public final void onBiddingError(TAdErrorCode error) {
        CommonMultipleNativeAdHelper commonMultipleNativeAdHelper = this.helper;
        AdLogger.logError(commonMultipleNativeAdHelper.logTag, ParcelHelper.INSTANCE.concatPair("onBiddingError, flag=", this.flag), commonMultipleNativeAdHelper.sceneId);
        commonMultipleNativeAdHelper.onLoadResult(this.flag, false);
    }
}
