package com.transsion.fm.ad.commonnativeadhelper;

import adcallback.BiddingAdCallback;
import adlog.AdLogger;

import app.support.tasks.ParcelHelper;

import com.tornetra.common.bean.TAdErrorCode;
import com.transsion.ad.bidding.base.BiddingIntermediateMaterialBean;

import kotlinx.coroutines.c0_2;
import kotlinx.coroutines.internal.l;

public final class MultipleNativeAdListener extends BiddingAdCallback {

    /**
     * Keys this listener's entry in the helper's biddingMaterials; a listener whose flag is never
     * set stores under the empty-string key.
     */
    public String flag = "";

    public final CommonMultipleNativeAdHelper helper;

    public MultipleNativeAdListener(CommonMultipleNativeAdHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onBiddingLoad(BiddingIntermediateMaterialBean wrapperAdMaterial) {
        CommonMultipleNativeAdHelper commonMultipleNativeAdHelper = this.helper;
        AdLogger.info(commonMultipleNativeAdHelper.logTag, ParcelHelper.concatPair("onBiddingLoad, flag=", this.flag), commonMultipleNativeAdHelper.sceneId);
        // The material is stored before the follow-up is launched, so the launched block can look
        // it up under this flag.
        commonMultipleNativeAdHelper.biddingMaterials.put(this.flag, wrapperAdMaterial);
        // The follow-up runs later in the helper's scope, not inline in this callback.
        c0_2.x(commonMultipleNativeAdHelper.scope, l.a, null, new CommonMultipleNativeAdHelper$nativeListener$1$onBiddingLoad$2(commonMultipleNativeAdHelper, this, null), 2);
    }

    @Override
    public final void onBiddingError(TAdErrorCode error) {
        CommonMultipleNativeAdHelper commonMultipleNativeAdHelper = this.helper;
        AdLogger.error(commonMultipleNativeAdHelper.logTag, ParcelHelper.concatPair("onBiddingError, flag=", this.flag), commonMultipleNativeAdHelper.sceneId);
        c0_2.x(commonMultipleNativeAdHelper.scope, l.a, null, new CommonMultipleNativeAdHelper$nativeListener$1$onBiddingError$1(commonMultipleNativeAdHelper, this, null), 2);
    }
}
