/*
 * Adapts Audience Network native ads to BaseNative, choosing between a NativeBannerAd and a full
 * NativeAd by mAdt. initNative builds the SDK ad and its FanNativeAdListener. onNativeAdStartLoad
 * starts SDK init on PltatformUtil.handler and loads the ad, with a real-time bid payload if one
 * is set. registerViewForInteraction later binds a loaded ad to the host's views. Binding and
 * unbinding use the ad held by the AdNativeInfo's wrapper, not the nativeAd field.
 */
package com.tornetra.fblibrary.excuter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.cloud.sdk.commonutil.util.ContextProvider;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.tornetra.common.base.BaseNative;
import com.tornetra.common.bean.AdNativeInfo;
import com.tornetra.common.bean.Network;
import com.tornetra.common.bean.TAdErrorCode;
import com.tornetra.common.utils.AdLogUtil;
import com.tornetra.common.view.TIconView;
import com.tornetra.fblibrary.excuter.check.ExistsCheck;
import com.tornetra.fblibrary.excuter.util.PltatformUtil;

import java.util.ArrayList;
import java.util.List;

public class FanNative extends BaseNative {
    private static final String TAG = "FanNative";

    private NativeAdListener nativeAdListener;
    private NativeAdBase nativeAd;
    /**
     * Holds the last info passed to registerViewForInteraction; destroyAd clears it.
     */
    private AdNativeInfo adNativeInfo;

    public FanNative(Context context, Network network, int num) {
        super(context, network, num);
    }

    @Override
    public boolean isSupportRtBidding() {
        return true;
    }

    @Override
    public void loadAd() {
        loadAdBase();
    }

    @Override
    public void onNativeAdStartLoad() {
        // Loading needs initNative to have run first; with no ad, the request is skipped without
        // any callback.
        if (nativeAd != null) {
            post(PltatformUtil.handler, new Runnable() {
                @Override
                public void run() {
                    try {
                        long startTimestamp = System.currentTimeMillis();
                        ExistsCheck.initFan(ContextProvider.getContext(), new AudienceNetworkAds.InitListener() {
                            @Override
                            public void onInitialized(AudienceNetworkAds.InitResult initResult) {
                                AdLogUtil.Log().d(TAG, "onInitialized " + (System.currentTimeMillis() - startTimestamp));
                                // Init failure, or an ad or network cleared by destroyAd while
                                // init was pending, becomes load failure 30001. A missing init
                                // result gives an empty message.
                                if (initResult == null || !initResult.isSuccess() || nativeAd == null || mNetwork == null) {
                                    adFailedToLoad(new TAdErrorCode(30001, initResult == null ? "" : initResult.getMessage()));
                                    return;
                                }
                                String bidPayload = null;
                                if (mNetwork.getBidInfo() != null) {
                                    bidPayload = mNetwork.getBidInfo().getPayload();
                                }
                                // A non-empty bid payload is loaded once and then removed from the
                                // network, so a repeated load without new bid info becomes a plain
                                // load.
                                if (TextUtils.isEmpty(bidPayload)) {
                                    nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());
                                } else {
                                    AdLogUtil.Log().d(TAG, "load native with bid info");
                                    nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(nativeAdListener).withBid(mNetwork.getBidInfo().getPayload()).build());
                                    mNetwork.setBidInfo(null);
                                }
                            }
                        });
                    } catch (Exception e) {
                        AdLogUtil.Log().e(TAG, "onNativeAdStartLoad " + Log.getStackTraceString(e));
                    }
                }
            });
        }
    }

    @Override
    public void initNative() {
        if (mNetwork != null) {
            // Each call builds a new ad and listener from the application context. An mAdt of 10
            // selects NativeBannerAd and any other value selects NativeAd; a null network leaves
            // the previous ad in place.
            nativeAd = mAdt == 10 ? new NativeBannerAd(ContextProvider.getContext().getApplicationContext(), mNetwork.getCodeSeatId()) :
                    new NativeAd(ContextProvider.getContext().getApplicationContext(), mNetwork.getCodeSeatId());
            nativeAdListener = new FanNativeAdListener(this);
        }
    }

    @Override
    public boolean isExpired() {
        // Base expiry is checked first; otherwise SDK invalidation decides, and with no ad the
        // result is false.
        if (super.isExpired()) {
            return true;
        }
        if (nativeAd != null) {
            return nativeAd.isAdInvalidated();
        } else {
            return false;
        }
    }

    @Override
    public boolean isSupportStopRequest() {
        return true;
    }

    @Override
    public void destroyAd() {
        super.destroyAd();
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
        adNativeInfo = null;
        AdLogUtil.Log().d(TAG, "fan destroy" + getLogString());
    }

    @Override
    public void registerViewForInteraction(ViewGroup adContainer, List<View> assetsList, AdNativeInfo mAdNativeInfo) {
        adNativeInfo = mAdNativeInfo;
        // The show is logged before the load check, so it is recorded even when binding then
        // fails.
        logTrigerShow(adNativeInfo);
        NativeAdBase baseAd = (NativeAdBase) adNativeInfo.getNativeAdWrapper().getNativeAd();
        // Binding needs a container and an SDK ad that reports itself loaded; otherwise
        // ERROR_SHOW_EXCEPTION is reported for this info.
        if (adContainer != null && baseAd != null && baseAd.isAdLoaded()) {
            // Any earlier registration of the ad is removed first, so the SDK binds only the views
            // passed now.
            unregisterView(adNativeInfo);
            ArrayList<View> fbView = new ArrayList<>();
            MediaView fbMedia = null;
            MediaView fbIcon = null;
            PltatformUtil.findFbMediaViewAndIconView(adContainer, fbView);
            // A MediaView whose parent is a TIconView is taken as the icon, and any other
            // MediaView as the media view. If several match, the last one found wins; either stays
            // null when none is present.
            for (View view : fbView) {
                if (view instanceof MediaView) {//icon or adcoverview
                    if (view.getParent() instanceof TIconView) {//icon
                        fbIcon = (MediaView) view;
                    } else {
                        fbMedia = (MediaView) view;
                    }
                }
            }
            // A full NativeAd binds both the media and icon views, while a NativeBannerAd binds
            // only the icon.
            if (baseAd instanceof NativeAd) {
                ((NativeAd) baseAd).registerViewForInteraction(adContainer, fbMedia, fbIcon, assetsList);
            } else if (baseAd instanceof NativeBannerAd) {
                ((NativeBannerAd) baseAd).registerViewForInteraction(adContainer, fbIcon, assetsList);
            }

        } else {
            onAdShowError(adNativeInfo, TAdErrorCode.ERROR_SHOW_EXCEPTION);
            AdLogUtil.Log().e(TAG, "registerViewForInteraction show error,adBase is null or expired");
        }
    }

    @Override
    public void unregisterView(AdNativeInfo mAdNativeInfo) {
        // Unbinds the ad held by the given info's wrapper; a null ad is ignored.
        NativeAdBase baseAd = (NativeAdBase) mAdNativeInfo.getNativeAdWrapper().getNativeAd();
        if (baseAd != null) {
            baseAd.unregisterView();
        }
    }

    public NativeAdBase getNativeAd() {
        return nativeAd;
    }

    public NativeAdListener getNativeAdListener() {
        return nativeAdListener;
    }

    private void loadAdBase() {
        super.loadAd();
        AdLogUtil.Log().d(TAG, "fan native load mPlacementId:" + (mNetwork != null ? mNetwork.getCodeSeatId() : " " + " num:" + mAdCount));
    }

}
