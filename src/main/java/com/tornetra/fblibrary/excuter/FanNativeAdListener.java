/*
 * Receives native ad callbacks for a FanNative and turns each loaded ad into a filtered entry in
 * the owner's list. On load, PltatformUtil converts the ad, filterNativeInfo checks it, and the ad
 * is either kept or released. Whether the load then counts as a success depends on the bid list,
 * not on this single ad. Errors, clicks and impressions are forwarded to the owner, and media
 * download is only logged.
 */
package com.tornetra.fblibrary.excuter;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.tornetra.common.bean.TAdErrorCode;
import com.tornetra.common.bean.TAdNativeInfo;
import com.tornetra.common.utils.AdLogUtil;
import com.tornetra.common.utils.AdUtil;
import com.tornetra.fblibrary.excuter.util.PltatformUtil;

public final class FanNativeAdListener implements NativeAdListener {

    public final FanNative fanNative;

    public FanNativeAdListener(FanNative fanNative) {
        this.fanNative = fanNative;
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
        AdLogUtil.Log().d("FanNative", "fan native ad media download");
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        AdLogUtil.Log().w("FanNative", "fan native is error, error code is " + adError.getErrorCode() + ", error msg is " + adError.getErrorMessage());
        TAdErrorCode taderror = new TAdErrorCode(adError.getErrorCode(), adError.getErrorMessage());
        // SDK errors are reported through the owner's timeout failure path, carrying the SDK's
        // code and message.
        fanNative.notifyLoadFailedOnTimeout(taderror);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        TAdNativeInfo adNativeBean = PltatformUtil.getTAdNativeInfo(ad, fanNative.getAdtForRefresh(), fanNative.getTtl(), fanNative);
        // A code of 0 means the ad passed; any other value is the rejection reason and is reused
        // as the error code below.
        int filterCode = fanNative.filterNativeInfo(adNativeBean);
        if (filterCode == 0) {
            fanNative.getNatives().add(adNativeBean);
        } else {
            // Rejected ads are released at once because they are not added to the list.
            AdUtil.release(adNativeBean);
        }
        // This checks getNativesForBid, not the list just added to. When it is empty the load
        // fails with the filter code, so a code of 3 becomes TAdErrorCode(3, "ad filter").
        if (!fanNative.getNativesForBid().isEmpty()) {
            fanNative.adLoaded(fanNative.getNativesForPayload());
        } else {
            fanNative.notifyLoadFailedOnInit(new TAdErrorCode(filterCode, "ad filter"));
            AdLogUtil.Log().w("FanNative", "ad not pass sensitive check or no icon or image filter:" + filterCode);
        }
    }

    @Override
    public void onAdClicked(Ad ad) {
        AdLogUtil.Log().d("FanNative", "fan ad clicked");
        // Click and impression pass the owner's current native info rather than the SDK's Ad
        // argument.
        fanNative.adClicked(fanNative.getAdNativeInfo());
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        AdLogUtil.Log().d("FanNative", "fan ad impression");
        fanNative.adImpression(fanNative.getAdNativeInfo());
    }


}
