/*
 * Passes Audience Network banner callbacks on to the FanBanner it was built with, and logs each
 * event with the banner's log string. Clicks and impressions reach the banner with a null
 * argument. Errors become a TAdErrorCode that keeps the SDK's own code and message.
 */
package com.tornetra.fblibrary.excuter;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.tornetra.common.bean.TAdErrorCode;
import com.tornetra.common.utils.AdLogUtil;

public final class BannerAdListener implements AdListener {
    private static final String TAG = "FanBanner";

    private final  FanBanner banner;
    public BannerAdListener(FanBanner banner) {
        this.banner = banner;
    }

    @Override
    public final void onAdClicked(Ad ad) {
        AdLogUtil.Log().d(TAG,"banner onAdClicked"+banner.getLogString());
            banner.adClicked(null);
    }

    @Override
    public final void onAdLoaded(Ad ad) {
        AdLogUtil.Log().d(TAG,"banner onAdLoaded"+banner.getLogString());
            banner.adLoaded();
    }

    @Override
    public final void onError(Ad ad, AdError adError) {
        AdLogUtil.Log().w(TAG,"banner onError:"+adError.getErrorCode()+banner.getLogString());
            FanBanner.notifyLoadFailed(banner,new TAdErrorCode(adError.getErrorCode(), adError.getErrorMessage()));
    }

    @Override
    public final void onLoggingImpression(Ad ad) {
        AdLogUtil.Log().d(TAG,"banner onLoggingImpression"+banner.getLogString());
            banner.adImpression(null);
    }
}
