package com.cloud.hisavana.sdk.api.listener;

import com.cloud.hisavana.sdk.AdLogger;
import com.cloud.hisavana.sdk.common.bean.AdImage;
import com.cloud.hisavana.sdk.common.constant.TaErrorCode;
import com.cloud.hisavana.sdk.data.bean.response.AdsDTO;

/**
 * The host's listeners of one ad request, held with the request's ids: the ad's events go to the
 * host's {@link AdNativeListener}, a splash ad's own events to its {@link SplashListener}.
 */
public class AdNativeListenerHolder extends AdNativeListener {
    public final AdNativeListener listener;
    public SplashListener splashListener;
    public String requestId;
    public String slotId;

    public AdNativeListenerHolder(AdNativeListener listener, String requestId, String slotId) {
        this.listener = listener;
        this.requestId = requestId;
        this.slotId = slotId;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getSlotId() {
        return slotId;
    }

    public SplashListener getSplashListener() {
        return splashListener;
    }

    @Override
    public void onAdLoaded() {
        if (listener != null) listener.onAdLoaded();
    }

    @Override
    public void onAdShow() {
        if (listener != null) listener.onAdShow();
    }

    @Override
    public void onAdClicked() {
        if (listener != null) listener.onAdClicked();
    }

    @Override
    public void onAdClosed() {
        if (listener != null) listener.onAdClosed();
    }

    @Override
    public void onError(TaErrorCode errorCode) {
        if (listener != null) listener.onError(errorCode);
    }

    @Override
    public void onAdShowError(TaErrorCode errorCode) {
        if (listener != null) listener.onAdShowError(errorCode);
    }

    /** An error of the given ad: logged with the request's ids, then passed to the host. */
    public void onError(TaErrorCode errorCode, Object ad) {
        AdLogger.getInstance().e("ssp", "request " + requestId + " slot " + slotId + " error " + errorCode + " on " + ad);
        onError(errorCode);
    }

    /** A click on the ad the host has already heard of through onAdClicked; logged for the request. */
    public void notifyAdClick(AdsDTO ad, Object clickInfo) {
        AdLogger.getInstance().d("ssp", "request " + requestId + " ad clicked " + (ad == null ? null : ad.getAdCreativeId()));
    }

    /** The host's listener, or null when the host gave none. */
    public AdNativeListener obtainListener() {
        return listener;
    }

    /** A click on a native ad, with the image it was shown with. */
    public void notifyClick(AdsDTO ad, AdImage image) {
        notifyAdClick(ad, image);
    }
}
