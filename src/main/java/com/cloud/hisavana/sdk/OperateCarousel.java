package com.cloud.hisavana.sdk;

import android.os.Bundle;

import com.cloud.hisavana.sdk.common.constant.TaErrorCode;
import com.cloud.hisavana.sdk.data.bean.response.AdsDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * The ads of an operate position, shown in turn. Each load result replaces them: a failure leaves
 * none. The last result's error and extra info are kept.
 */
public final class OperateCarousel {
    public AdRequestInfo trackInfo;
    public final List<AdsDTO> ads = new ArrayList<>();
    public TaErrorCode lastError;
    public Bundle lastExtInfo;

    public static void recordResult(OperateCarousel carousel, TaErrorCode error, Bundle extInfo) {
        carousel.lastError = error;
        carousel.lastExtInfo = extInfo;
    }

    public void onAdsLoaded(List<AdsDTO> loaded) {
        ads.clear();
        if (loaded != null) {
            for (AdsDTO ad : loaded) {
                if (ad != null) {
                    ads.add(ad);
                }
            }
        }
        AdLogger.getInstance().d("OperateCarousel", "loaded " + ads.size() + " ads");
    }

    public void notifyFailed(TaErrorCode error) {
        ads.clear();
        AdLogger.getInstance().e("OperateCarousel", "load failed, " + error);
    }
}
