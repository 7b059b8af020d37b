/*
 * Wraps an AppLovin MAX adaptive banner in the common banner base class. Loading starts by
 * initializing the SDK with a completion listener. getBanner lazily builds the MaxAdView and
 * attaches a listener that forwards SDK events back here. showBanner sizes and reveals the view,
 * and onBannerDestroy tears it down so a later getBanner builds a fresh one; the adView field is
 * the state shared by these steps.
 */
package com.tornetra.max.executer;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import callback.ActivityWrapper;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdViewConfiguration;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdkUtils;
import com.cloud.sdk.commonutil.util.ContextProvider;
import com.tornetra.common.base.BaseBanner;
import com.tornetra.common.bean.Network;
import com.tornetra.common.bean.TAdErrorCode;
import com.tornetra.common.utils.AdLogUtil;
import com.tornetra.max.check.ExistsCheck;

public class MaxBanner extends BaseBanner {
    /**
     * Created on demand by getBanner and cleared by onBannerDestroy. It is null before the first
     * getBanner call and after destroy.
     */
    public MaxAdView adView;

    public MaxBanner(Context context, Network network, int adt) {
        super(context, network);
    }

    @Override
    public void destroyAd() {
        super.destroyAd();
        AdLogUtil.Log().d(ExistsCheck.MAX_TAG, "destroy" + getLogString());
    }

    @Override
    public final void onBannerDestroy() {
        AdLogUtil.Log().d(ExistsCheck.MAX_TAG, "onBannerDestroy");
        // The listener is detached before destroy so no further SDK callbacks reach this object.
        // The field is nulled so getBanner will create a new view.
        if (adView != null) {
            adView.setListener(null);
            adView.destroy();
            adView = null;
        }
    }

    @Override
    public final void onBannerLoad() {
        AdLogUtil.Log().d(ExistsCheck.MAX_TAG, "onBannerLoad");
        // Without network settings there is no application ID to initialize with, so the load
        // fails at once.
        if (mNetwork == null) {
            adFailedToLoad(TAdErrorCode.ERROR_AD_REQUEST_FAILED);
            return;
        }
        long startTime = System.currentTimeMillis();
        // Only SDK initialization is started here; the start timestamp and this banner are handed
        // to the completion listener.
        ExistsCheck.initAdSource(mNetwork.getApplicationId(), new ActivityWrapper(this, startTime, 1));
    }

    @Override
    public final View getBanner() {
        // With no network config no view can be built, so the current field, possibly null, is
        // returned.
        if (null == mNetwork) {
            return adView;
        }
        if (null == adView) {
            MaxAdViewConfiguration adViewConfiguration = MaxAdViewConfiguration.builder()
                                                                               .setAdaptiveType(MaxAdViewConfiguration.AdaptiveType.ANCHORED)
                                                                               .build();

            // The code seat ID serves as the MAX ad unit ID. ANCHORED adaptive sizing lets the SDK
            // pick a banner height for the screen width.
            adView = new MaxAdView(mNetwork.getCodeSeatId(), adViewConfiguration);
            adView.setListener(new MaxBannerListener(this));
        }
        return adView;
    }

    @Override
    public final void showBanner() {
        AdLogUtil.Log().d(ExistsCheck.MAX_TAG, "showBanner");
        if (null != adView) {
            // The adaptive height is in dp and is converted to pixels; for example, 50 dp at a 2.0
            // density gives 100 px.
            int height = MaxAdFormat.BANNER.getAdaptiveSize(ContextProvider.getContext()).getHeight();
            int heightPx = AppLovinSdkUtils.dpToPx(ContextProvider.getContext(), height);
            // Existing layout params must be RelativeLayout params, or this cast throws; absent
            // params are created fresh.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) adView.getLayoutParams();
            if (null == layoutParams) {
                layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, heightPx);
            } else {
                layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                layoutParams.height = heightPx;
            }
            // Full width and centering are applied in both branches, so a reused params object
            // ends up in the same state as a new one.
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            adView.setLayoutParams(layoutParams);
            adView.setVisibility(View.VISIBLE);
        }
    }
}
