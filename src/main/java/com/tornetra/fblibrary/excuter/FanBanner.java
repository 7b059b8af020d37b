/*
 * Wraps an Audience Network AdView as a banner for BaseBanner. getBanner lazily builds the AdView
 * and its BannerAdListener from the network's code seat id and a size chosen by bannerSize.
 * onBannerLoad then starts SDK init on PltatformUtil.handler; once init finishes, it loads that
 * view, with a real-time bid payload if one is set. Load results come back through the listener,
 * and showBanner only makes the view visible. onBannerDestroy releases the view, so the next
 * getBanner call builds a new one.
 */
package com.tornetra.fblibrary.excuter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.cloud.sdk.commonutil.util.ContextProvider;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.tornetra.common.base.BaseBanner;
import com.tornetra.common.bean.Network;
import com.tornetra.common.bean.TAdErrorCode;
import com.tornetra.common.utils.AdLogUtil;
import com.tornetra.fblibrary.excuter.check.ExistsCheck;
import com.tornetra.fblibrary.excuter.util.PltatformUtil;

import java.lang.ref.WeakReference;

public class FanBanner extends BaseBanner<AdView> {
    private static final String TAG = "FanBanner";

    /**
     * Read only by getBanner when it creates the view, so changing it after the view exists has no
     * effect.
     */
    private int bannerSize;
    private AdView adView;
    private AdListener adListener;
    private AdSize adSize;

    public FanBanner(Context context, Network network, int bannerSize) {
        super(context, network);
        mContext = new WeakReference<>(context);
        this.bannerSize = bannerSize;
        AdLogUtil.Log().d(TAG, "bannerSize:=" + bannerSize + getLogString());
    }

    /**
     * Lets listeners outside this class report a load failure.
     */
    public static void notifyLoadFailed(FanBanner banner, TAdErrorCode code) {
        banner.adFailedToLoad(code);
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
    public void onBannerLoad() {
        // Init and load run on PltatformUtil.handler. An exception thrown while starting init is
        // only logged, so no load-failure callback fires in that case.
        post(PltatformUtil.handler, new Runnable() {
            @Override
            public void run() {
                try {
                    long startTimestamp = System.currentTimeMillis();
                    ExistsCheck.initFan(ContextProvider.getContext(), new AudienceNetworkAds.InitListener() {
                        @Override
                        public void onInitialized(AudienceNetworkAds.InitResult initResult) {
                            AdLogUtil.Log().d(TAG, "onInitialized " + (System.currentTimeMillis() - startTimestamp));
                            // The load fails with code 30001 if init did not succeed, or if adView
                            // has not been created by getBanner (or was cleared by
                            // onBannerDestroy) when init completes. A null init result gives an
                            // empty message.
                            if (initResult == null || !initResult.isSuccess() || adView == null || mNetwork == null) {
                                adFailedToLoad(new TAdErrorCode(30001, initResult == null ? "" : initResult.getMessage()));
                                return;
                            }
                            String bidPayload = null;
                            if (mNetwork.getBidInfo() != null) {
                                bidPayload = mNetwork.getBidInfo().getPayload();
                            }
                            // A non-empty bid payload is loaded once and then removed from the
                            // network, so a later load with no new bid info becomes a plain load.
                            if (TextUtils.isEmpty(bidPayload)) {
                                adView.loadAd(adView.buildLoadAdConfig().withAdListener(adListener).build());
                            } else {
                                AdLogUtil.Log().d(TAG, "load banner with bid info");
                                adView.loadAd(adView.buildLoadAdConfig().withAdListener(adListener).withBid(mNetwork.getBidInfo().getPayload()).build());
                                mNetwork.setBidInfo(null);
                            }
                        }
                    });
                } catch (Exception e) {
                    AdLogUtil.Log().e(TAG, "onBannerLoad " + Log.getStackTraceString(e));
                }
            }
        });
    }

    @Override
    public boolean isSupportStopRequest() {
        return true;
    }

    @Override
    public void destroyAd() {
        super.destroyAd();
        AdLogUtil.Log().d(TAG, "destroyAd " + getLogString());
    }

    @Override
    public void onBannerDestroy() {
        // Nulling adView after destroy lets getBanner build a fresh view on the next request.
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
    }

    @Override
    public boolean isExpired() {
        // The banner counts as expired when either the SDK marks the ad invalidated or the base
        // expiry check says so.
        if (adView != null) {
            return adView.isAdInvalidated() || super.isExpired();
        } else {
            return super.isExpired();
        }
    }

    @Override
    public AdView getBanner() {
        if (adView == null) {
            // With no network or no code seat id, no view can be built, so null is returned and
            // adView stays unset.
            if (mNetwork == null || TextUtils.isEmpty(mNetwork.getCodeSeatId())) {
                return null;
            } else {
                // map the banner size setting to a Facebook ad size
                switch (bannerSize) {
                    case 0:
                        adSize = AdSize.BANNER_HEIGHT_50;
                        break;
                    case 1:
                        adSize = AdSize.BANNER_HEIGHT_90;
                        break;
                    case 2:
                        adSize = AdSize.RECTANGLE_HEIGHT_250;
                        break;
                    // Setting 3 maps to the same 90-high banner as setting 1. Any value outside 0
                    // to 3 falls back to the 50-high banner; for example, bannerSize 7 gives
                    // BANNER_HEIGHT_50.
                    case 3:
                        adSize = AdSize.BANNER_HEIGHT_90;
                        break;
                    default:
                        adSize = AdSize.BANNER_HEIGHT_50;
                        break;
                }
                // The view uses the context from ContextProvider, not the weakly held constructor
                // context. The listener is created together with the view, so whenever adView
                // exists, onBannerLoad has a listener to attach.
                adView = new AdView(ContextProvider.getContext(), mNetwork.getCodeSeatId(), adSize);
                adListener = new BannerAdListener(this);
            }
        }
        return adView;
    }

    @Override
    public void showBanner() {
        if (adView != null) {
            adView.setVisibility(View.VISIBLE);
        } else {
            onAdShowError(TAdErrorCode.ERROR_SHOW_EXCEPTION);
            AdLogUtil.Log().e(TAG, "showBanner error,adView is null");
        }
    }

    private void loadAdBase() {
        super.loadAd();
    }

}
