package com.cloud.hisavana.sdk;

import android.os.Bundle;

import com.cloud.hisavana.sdk.common.constant.TaErrorCode;
import com.cloud.hisavana.sdk.data.bean.response.AdsDTO;
import com.cloud.hisavana.sdk.internal.agentpage.ListenerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * An ad request and what came of it. {@link #loadAd} hands the request to {@link #loader}, the
 * SDK's loader for this kind of ad; the ads it brings back arrive in {@link #onAdsLoaded}, and the
 * host's listener hears of them. A destroyed ad ignores later results.
 */
public class AdInfo extends AdBase {
    /** Finds the host's listener through the object that asked for the ad. */
    public ListenerAdapter listenerAdapter;
    /** The loader that runs the request; without one the load fails at once. */
    public AdLoaderBase loader;
    /** The ads of the last successful load. */
    public final List<AdsDTO> loadedAds = new ArrayList<>();
    public Bundle extInfo;
    public volatile boolean destroyed;

    public AdInfo(AdRequestInfo adRequestInfo) {
        super(adRequestInfo);
    }

    public void loadAd() {
        if (destroyed) {
            return;
        }
        AdLoaderBase loader = this.loader;
        if (loader == null) {
            AdLogger.getInstance().w("ssp", "loadAd: no loader for slot " + getSlotId());
            onLoadFailed(TaErrorCode.ERROR_DOWNLOAD_MATERIAL_ADS_IS_NULL);
            return;
        }
        loader.load(requestInfo);
    }

    /** The loader's ads for this request. An empty result is a failure. */
    public void onAdsLoaded(Bundle bundle, ArrayList arrayList) {
        if (destroyed) {
            return;
        }
        if (arrayList == null || arrayList.isEmpty()) {
            onLoadFailed(TaErrorCode.ERROR_DOWNLOAD_MATERIAL_ADS_IS_NULL);
            return;
        }
        extInfo = bundle;
        loadedAds.clear();
        for (Object ad : arrayList) {
            if (ad instanceof AdsDTO) {
                loadedAds.add((AdsDTO) ad);
            }
        }
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    public void onLoadFailed(TaErrorCode error) {
        if (!destroyed && listener != null) {
            listener.onError(error, this);
        }
    }

    public void destroy() {
        destroyed = true;
        loadedAds.clear();
        listener = null;
        listenerAdapter = null;
        loader = null;
    }
}
