/*
 * Handles MAX native loader callbacks for a MaxNative owner. A successful load destroys and
 * replaces the owner's previous ad and converts the new one to common native info. It then keeps
 * or releases that info according to the owner's filter, and reports either success with the
 * owner's whole list or failure with the filter result as the code.
 */
package com.tornetra.max.executer;

import androidx.annotation.Nullable;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.tornetra.common.bean.TAdErrorCode;
import com.tornetra.common.bean.TAdNativeInfo;
import com.tornetra.common.utils.AdLogUtil;
import com.tornetra.common.utils.AdUtil;
import com.tornetra.max.check.ExistsCheck;
import com.tornetra.max.util.PlatformUtil;

class MaxNativeListener extends MaxNativeAdListener {
    public final MaxNative nativeOwner;

    public MaxNativeListener(MaxNative nativeOwner) { 
        super();
        this.nativeOwner = nativeOwner;  
    } 

@Override
public void onNativeAdLoaded(@Nullable MaxNativeAdView maxNativeAdView, MaxAd ad) {
    // Clean up any pre-existing native ad.
    if (null != this.nativeOwner.nativeAdLoader && null != this.nativeOwner.nativeAd) {
        // The loader created the previous ad, so the loader frees it before the field is
        // overwritten.
        this.nativeOwner.nativeAdLoader.destroy(this.nativeOwner.nativeAd);
    }

    // Save ad for cleanup.
    this.nativeOwner.nativeAd = ad;
    AdLogUtil.Log().d(ExistsCheck.MAX_TAG, "onNativeAdLoaded");
    if (null != ad && null != ad.getNativeAd()) {
        // Conversion uses the owner's ad type and TTL; the type is read through a static accessor
        // because the listener is not a BaseNative subclass.
        TAdNativeInfo nativeAdInfo = PlatformUtil.getTAdNativeInfo(ad, MaxNative.adtOf(this.nativeOwner), this.nativeOwner.getTtl(), this.nativeOwner);
        int filter = this.nativeOwner.filter(nativeAdInfo);
        // A filter result of 0 keeps the ad. Any other value releases it and is reused as the
        // failure code below.
        if (filter == 0) {
            MaxNative.nativesForAdd(this.nativeOwner).add(nativeAdInfo);
        } else {
            AdUtil.release(nativeAdInfo);
        }
        // Size is checked on the whole list, so ads kept from earlier loads still count as success
        // even when this one was filtered out.
        if (MaxNative.nativesForSize(this.nativeOwner).size() > 0) {
            this.nativeOwner.adLoaded(MaxNative.nativesForLoaded(this.nativeOwner));
        } else {
            this.nativeOwner.adFailedToLoad(new TAdErrorCode(filter, "ad filter"));
            AdLogUtil.Log().w(ExistsCheck.MAX_TAG, "ad not pass sensitive check or no icon or image filter:" + filter);
        }
    }
}

@Override
public void onNativeAdLoadFailed(String nativeId, MaxError error) {
    if (error != null) {
        // The SDK code and message carry over, and a null error maps to 30003.
        this.nativeOwner.adFailedToLoad(new TAdErrorCode(error.getCode(), "Max Ads failed to load ad with error message: " + error.getMessage()));
        AdLogUtil.Log().d(ExistsCheck.MAX_TAG, "Max onError max code：" + error.getCode() + "，message：" + error.getMessage());
    } else {
        this.nativeOwner.adFailedToLoad(new TAdErrorCode(30003, "Max Ads failed to load ad with error "));
    }
}

@Override
public void onNativeAdClicked(MaxAd ad) {
    this.nativeOwner.adClicked(null);
    AdLogUtil.Log().d(ExistsCheck.MAX_TAG, "Max Ads onAdClick");
}

@Override
public void onNativeAdExpired(MaxAd ad) {
    // Expiry is left to the SDK default. registerViewForInteraction separately skips expired ads
    // when rendering.
    super.onNativeAdExpired(ad);
}
}
