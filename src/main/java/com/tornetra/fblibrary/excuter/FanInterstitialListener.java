/*
 * Forwards Audience Network interstitial callbacks to the owning FanInterstitial and logs each one
 * with the owner's log string. Load success goes to adLoaded and load failure goes to
 * notifyLoadFailed. Display is only logged. Dismissal, click and impression are passed on as
 * close, click and impression events.
 */
package com.tornetra.fblibrary.excuter;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.tornetra.common.bean.TAdErrorCode;
import com.tornetra.common.utils.AdLogUtil;

public final class FanInterstitialListener implements InterstitialAdListener {

    /**
     * Owner that receives every forwarded event; it is fixed at construction.
     */
    public final FanInterstitial fanInterstitial;

    public FanInterstitialListener(FanInterstitial fanInterstitial) {
        this.fanInterstitial = fanInterstitial;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        AdLogUtil.Log().d("FanInterstitial", "interstitial ad show" + fanInterstitial.getLogString());

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        AdLogUtil.Log().d("FanInterstitial", "interstitial close" + fanInterstitial.getLogString());
        fanInterstitial.notifyAdClosed();
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        AdLogUtil.Log().w("FanInterstitial", "interstitial is error, error code is " + adError.getErrorCode() + ", error msg is " + adError.getErrorMessage() + fanInterstitial.getLogString());
        // The SDK's error code and message are copied unchanged into a TAdErrorCode, so callers
        // see the SDK's own numbering.
        fanInterstitial.notifyLoadFailed(new TAdErrorCode(adError.getErrorCode(), adError.getErrorMessage()));
    }

    @Override
    public void onAdLoaded(Ad ad) {
        AdLogUtil.Log().d("FanInterstitial", "interstitial is Loaded" + fanInterstitial.getLogString());
        fanInterstitial.adLoaded();

    }

    @Override
    public void onAdClicked(Ad ad) {
        AdLogUtil.Log().d("FanInterstitial", "interstitial is click" + fanInterstitial.getLogString());
        // Clicks and impressions are reported with null here, while the native listener passes its
        // current ad info.
        fanInterstitial.adClicked(null);

    }

    @Override
    public void onLoggingImpression(Ad ad) {
        fanInterstitial.adImpression(null);

    }
}
