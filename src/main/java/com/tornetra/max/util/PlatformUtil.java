package com.tornetra.max.util;

import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.nativeAds.MaxNativeAd;
import com.tornetra.common.base.BaseNative;
import com.tornetra.common.bean.AdNativeInfo;
import com.tornetra.common.bean.TAdNativeInfo;
import com.tornetra.common.utils.AdLogUtil;

import java.util.ArrayList;
import java.util.UUID;

/** Turns a loaded MAX native ad into the mediation's native ad info. */
public final class PlatformUtil {
    private PlatformUtil() {
    }

    /**
     * Copies the native ad's texts, the price (revenue in dollars per impression, as eCPM cents:
     * revenue * 100 * 1000) and where it came from. Returns null when the ad has no native part.
     */
    public static TAdNativeInfo getTAdNativeInfo(MaxAd ad, int adType, int ttl, BaseNative baseNative) {
        AdNativeInfo info = null;
        try {
            MaxNativeAd nativeAd = ad == null ? null : ad.getNativeAd();
            if (nativeAd != null) {
                info = new AdNativeInfo();
                info.setAdId(UUID.randomUUID().toString());
                info.setTitle(nativeAd.getTitle());
                info.setDescription(nativeAd.getBody());
                info.setAdCallToAction(nativeAd.getCallToAction());
                if (ad.getRevenue() > 0) {
                    info.setEcpmPrice(ad.getRevenue() * 100d * 1000);
                }
                info.setImageList(new ArrayList<TAdNativeInfo.Image>());
                info.setTriggerId(baseNative == null ? null : baseNative.getTriggerId());
                info.setAdType(adType);
                info.setTtl(ttl);
                if (baseNative != null) {
                    info.setAdSource(baseNative.getAdSource());
                }
            }
        } catch (Exception e) {
            AdLogUtil.Log().w("PlatformUtil", Log.getStackTraceString(e));
        }
        return info;
    }
}
