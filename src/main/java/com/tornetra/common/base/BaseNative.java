package com.tornetra.common.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tornetra.common.bean.AdNativeInfo;
import com.tornetra.common.bean.NativeAdWrapper;
import com.tornetra.common.bean.Network;
import com.tornetra.common.bean.TAdErrorCode;
import com.tornetra.common.bean.TAdNativeInfo;
import com.tornetra.common.utils.AdLogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A native executor: loads up to mAdCount ads of type mAdt (1 native, 10 native banner), keeps
 * those that pass the filter in mNatives, and binds one to the host's views when shown.
 */
public abstract class BaseNative extends BaseAd {
    /** The ad is usable. */
    public static final int FILTER_PASS = 0;
    /** The ad is expired or its assets are not valid. */
    public static final int FILTER_INVALID = 40001;
    /** The ad has neither a usable icon nor a usable image. */
    public static final int FILTER_NO_ICON_OR_IMAGE = 40002;

    public final int mAdt;
    public int mAdCount = 1;
    public final List<TAdNativeInfo> mNatives = new ArrayList<>();
    private final List<String> shownIds = new ArrayList<>();

    public BaseNative(Context context, Network network, int adt) {
        super(context, network);
        this.mAdt = adt;
    }

    @Override
    protected final void onLoadStart() {
        mNatives.clear();
        initNative();
        onNativeAdStartLoad();
    }

    public abstract void initNative();

    public abstract void onNativeAdStartLoad();

    public abstract void registerViewForInteraction(ViewGroup nativeAdView, List<View> clickViews, AdNativeInfo adNativeInfo);

    public abstract void unregisterView(AdNativeInfo adNativeInfo);

    /** 0 when the ad may be shown, else why not. */
    public int filter(TAdNativeInfo info) {
        if (info == null) {
            return FILTER_INVALID;
        }
        NativeAdWrapper wrapper = info.getNativeAdWrapper();
        if (wrapper == null) {
            return FILTER_PASS;
        }
        if (wrapper.isExpired() || !wrapper.isMaterielValid()) {
            return FILTER_INVALID;
        }
        if (!wrapper.isIconValid() && !wrapper.isImageValid()) {
            return FILTER_NO_ICON_OR_IMAGE;
        }
        return FILTER_PASS;
    }

    /** The same check, under the name the Audience Network adapter uses. */
    public int filterNativeInfo(TAdNativeInfo info) {
        return filter(info);
    }

    /** Logs that the host asked to show this ad (once per ad). */
    public void logTrigerShow(TAdNativeInfo info) {
        String id = info == null ? null : info.getAdId();
        if (id != null && !shownIds.contains(id)) {
            shownIds.add(id);
        }
        AdLogUtil.Log().d("BaseNative", "trigger show adId:" + id + getLogString());
    }

    public void onAdShowError(TAdNativeInfo info, TAdErrorCode error) {
        AdLogUtil.Log().w("BaseNative", "show error adId:" + (info == null ? null : info.getAdId()));
        onAdShowError(error);
    }

    /** Drops one ad from the loaded list (its wrapper is being destroyed). */
    public void destroySingleAd(TAdNativeInfo info) {
        mNatives.remove(info);
    }

    @Override
    public boolean isLoaded() {
        return super.isLoaded() && !mNatives.isEmpty();
    }

    @Override
    public void destroyAd() {
        super.destroyAd();
        mNatives.clear();
        shownIds.clear();
    }
}
