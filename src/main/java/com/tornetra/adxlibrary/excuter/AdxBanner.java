package com.tornetra.adxlibrary.excuter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.cloud.hisavana.sdk.api.adx.TBannerView;
import com.cloud.hisavana.sdk.internal.agentpage.AdCallbackDispatcher;
import com.tornetra.common.base.BaseBanner;
import com.tornetra.common.bean.Network;
import com.tornetra.common.bean.TAdErrorCode;
import com.tornetra.common.utils.AdLogUtil;

/**
 * Banner adapter over the in-tree ad SDK's TBannerView. The SDK's callbacks reach this class
 * through an AdCallbackDispatcher of type 2.
 */
public class AdxBanner extends BaseBanner {
    private static final String TAG = "AdxBanner";

    private TBannerView bannerView;

    public AdxBanner(Context context, Network network) {
        super(context, network);
    }

    /** The SDK banner behind this adapter, null before getBanner made it. */
    public static TBannerView getBannerAd(AdxBanner banner) {
        return banner.bannerView;
    }

    public static void onLoadFailed(AdxBanner banner, TAdErrorCode error) {
        banner.adFailedToLoad(error);
    }

    public static void onShowError(AdxBanner banner, TAdErrorCode error) {
        banner.onAdShowError(error);
    }

    public static void onBannerClosed(AdxBanner banner) {
        banner.adClosed();
    }

    @Override
    public void onBannerLoad() {
        if (getBanner() == null) {
            adFailedToLoad(TAdErrorCode.ERROR_AD_REQUEST_FAILED);
            return;
        }
        bannerView.loadAd();
    }

    @Override
    public View getBanner() {
        // Without a code seat id there is nothing to request, and no view is made.
        if (bannerView == null && mNetwork != null && !TextUtils.isEmpty(mNetwork.getCodeSeatId()) && mContext != null) {
            bannerView = new TBannerView(mContext, mNetwork.getCodeSeatId());
            bannerView.setListener(new AdCallbackDispatcher(this, 2));
        }
        return bannerView;
    }

    @Override
    public void showBanner() {
        if (bannerView != null) {
            bannerView.setVisibility(View.VISIBLE);
            bannerView.show();
        } else {
            onAdShowError(TAdErrorCode.ERROR_SHOW_EXCEPTION);
            AdLogUtil.Log().e(TAG, "showBanner error,bannerView is null");
        }
    }

    @Override
    public void onBannerDestroy() {
        if (bannerView != null) {
            bannerView.destroy();
            bannerView = null;
        }
    }
}
