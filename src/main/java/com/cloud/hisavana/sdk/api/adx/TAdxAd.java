package com.cloud.hisavana.sdk.api.adx;

import android.os.Handler;
import android.os.Looper;

import com.cloud.hisavana.sdk.api.listener.AdNativeListener;
import com.cloud.hisavana.sdk.common.constant.TaErrorCode;

/**
 * One ad of this SDK for one placement: it asks the ad server for a fill and reports the outcome
 * to its listener on the main thread. The ad server is outside this program: no fill comes back,
 * and as no default ad is stored either, every load ends in ERROR_AD_DEFAULT_DATA_IS_NULL.
 */
public class TAdxAd {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String placementId;
    private AdNativeListener listener;
    private double bidPrice;
    private boolean defaultAd;
    private boolean loaded;
    private boolean destroyed;

    public TAdxAd(String placementId) {
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public void setListener(AdNativeListener listener) {
        this.listener = listener;
    }

    /** The price the server bid for the filled ad (0 before a fill). */
    public double getBidPrice() {
        return bidPrice;
    }

    /** Whether the fill is the stored default ad rather than an online one. */
    public boolean isDefaultAd() {
        return defaultAd;
    }

    public boolean isLoaded() {
        return loaded && !destroyed;
    }

    public void loadAd() {
        loaded = false;
        final TaErrorCode error = TaErrorCode.ERROR_AD_DEFAULT_DATA_IS_NULL;
        MAIN.post(() -> {
            if (!destroyed && listener != null) {
                listener.onError(error);
            }
        });
    }

    /** Showing an ad that never loaded is a show error. */
    public void show() {
        if (!isLoaded()) {
            if (listener != null) {
                listener.onAdShowError(TaErrorCode.ERROR_SHOW_INNER_INVALID);
            }
            return;
        }
        if (listener != null) {
            listener.onAdShow();
        }
    }

    public void destroy() {
        destroyed = true;
        loaded = false;
        listener = null;
    }
}
