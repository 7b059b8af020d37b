package com.tornetra.adxlibrary.excuter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.cloud.hisavana.sdk.api.adx.TAdxAd;
import com.tornetra.common.base.BaseNative;
import com.tornetra.common.bean.AdNativeInfo;
import com.tornetra.common.bean.NativeAdWrapper;
import com.tornetra.common.bean.Network;
import com.tornetra.common.bean.TAdErrorCode;
import com.tornetra.common.bean.TAdNativeInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Native adapter over the in-tree ad SDK. The SDK's callbacks reach this class through an
 * AdCallbackDispatcher of type 4, which turns each SDK native info into an AdNativeInfo whose
 * wrapper holds the SDK info; the static helpers below are that dispatcher's way in.
 */
public class AdxNative extends BaseNative {
    private final boolean iconAd;
    private TAdxAd nativeAd;
    private Object extendCallback;
    /** The SDK's native infos of the last load, as they came. */
    private List<?> sourceList = new ArrayList<>();
    /** The views each shown ad made clickable. */
    private final Map<AdNativeInfo, List<View>> boundViews = new HashMap<>();

    public AdxNative(Context context, Network network, int adt, boolean iconAd) {
        super(context, network, adt);
        this.iconAd = iconAd;
    }

    public boolean isIconAd() {
        return iconAd;
    }

    /** What the host hands each native ad to extend its rendering; passed on to the wrappers. */
    public Object getExtendCallback() {
        return extendCallback;
    }

    public void setExtendCallback(Object extendCallback) {
        this.extendCallback = extendCallback;
    }

    public static int getNativeAdType(AdxNative owner) {
        return owner.mAdt;
    }

    public static int checkFilter(AdxNative owner, TAdNativeInfo info) {
        return owner.filter(info);
    }

    public static List<TAdNativeInfo> getLoadedList(AdxNative owner) {
        return owner.mNatives;
    }

    public static List<TAdNativeInfo> getAdList(AdxNative owner) {
        return owner.mNatives;
    }

    /** The ads that still pass the filter, at most mAdCount of them. */
    public static List<TAdNativeInfo> filterAds(AdxNative owner, List<TAdNativeInfo> ads) {
        List<TAdNativeInfo> passed = new ArrayList<>();
        if (ads == null) {
            return passed;
        }
        for (TAdNativeInfo info : ads) {
            if (passed.size() >= owner.mAdCount) {
                break;
            }
            if (owner.filter(info) == FILTER_PASS) {
                passed.add(info);
            }
        }
        return passed;
    }

    public static void setSourceList(AdxNative owner, List<?> list) {
        owner.sourceList = list == null ? new ArrayList<>() : list;
    }

    public static void onFilterFailed(AdxNative owner, TAdErrorCode error) {
        owner.adFailedToLoad(error);
    }

    public static void onLoadError(AdxNative owner, TAdErrorCode error) {
        owner.adFailedToLoad(error);
    }

    /** The loaded ad whose wrapper holds this SDK native info, or null. */
    public static TAdNativeInfo findNativeInfo(AdxNative owner, Object sdkInfo) {
        if (sdkInfo == null || !owner.sourceList.contains(sdkInfo)) {
            return null;
        }
        for (TAdNativeInfo info : owner.mNatives) {
            NativeAdWrapper wrapper = info == null ? null : info.getNativeAdWrapper();
            if (wrapper != null && wrapper.getNativeAd() == sdkInfo) {
                return info;
            }
        }
        return null;
    }

    /** The user closed one native ad: it leaves the loaded list and the host is told. */
    public static void onNativeAdClosed(AdxNative owner, TAdNativeInfo info) {
        if (info != null) {
            owner.destroySingleAd(info);
        }
        owner.adClosed();
    }

    @Override
    public void initNative() {
        if (nativeAd == null) {
            nativeAd = AdxRequests.create(this, 4);
        }
    }

    @Override
    public void onNativeAdStartLoad() {
        AdxRequests.load(nativeAd, this);
    }

    @Override
    public void registerViewForInteraction(ViewGroup nativeAdView, List<View> clickViews, AdNativeInfo adNativeInfo) {
        if (clickViews == null) {
            return;
        }
        for (View view : clickViews) {
            view.setOnClickListener(v -> adClicked(adNativeInfo));
        }
        boundViews.put(adNativeInfo, new ArrayList<>(clickViews));
    }

    @Override
    public void unregisterView(AdNativeInfo adNativeInfo) {
        List<View> views = boundViews.remove(adNativeInfo);
        if (views != null) {
            for (View view : views) {
                view.setOnClickListener(null);
            }
        }
    }

    @Override
    public void destroyAd() {
        super.destroyAd();
        boundViews.clear();
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
    }
}
