package com.cloud.hisavana.sdk.api.listener;

import com.cloud.hisavana.sdk.api.adx.TBannerView;
import com.cloud.hisavana.sdk.common.bean.AdActiveInfo;
import com.cloud.hisavana.sdk.common.bean.TaNativeInfo;
import com.cloud.hisavana.sdk.common.constant.TaErrorCode;
import com.tornetra.common.utils.AdLogUtil;

import java.util.List;

/**
 * What an ad of this SDK reports while it loads and shows. Every callback may be overridden; one
 * left alone does nothing, so a listener only handles the events it cares about.
 */
public class AdNativeListener {
    private static final String TAG = "AdNativeListener";

    public AdNativeListener() {
    }

    public void onAdLoaded() {
    }

    /** Several native ads came in one response. */
    public void onAdLoaded(List<Object> ads) {
    }

    public void onError(TaErrorCode errorCode) {
    }

    /** The app the ad promoted was opened or installed after a click. */
    public void onAdActivate(AdActiveInfo adActiveInfo) {
        AdLogUtil.Log().d(TAG, "onAdActivate " + adActiveInfo);
    }

    public void onAdShow() {
    }

    public void onAdShowError(TaErrorCode errorCode) {
    }

    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onAdClosed(TBannerView bannerView) {
    }

    public void onAdClosed(TaNativeInfo adInfo) {
    }

    public void onRewarded() {
        AdLogUtil.Log().d(TAG, "onRewarded");
    }

    public void onNativeAdShow(TaNativeInfo adInfo) {
    }

    public void onNativeAdClick(TaNativeInfo adInfo) {
    }
}
