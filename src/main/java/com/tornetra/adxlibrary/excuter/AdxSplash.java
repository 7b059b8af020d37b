package com.tornetra.adxlibrary.excuter;

import android.view.View;

import com.cloud.hisavana.sdk.api.adx.TAdxAd;
import com.cloud.hisavana.sdk.api.adx.TSplashView;
import com.cloud.hisavana.sdk.api.listener.AdNativeListener;
import com.cloud.hisavana.sdk.common.constant.TaErrorCode;
import com.tornetra.common.base.BaseSplash;
import com.tornetra.common.bean.Network;
import com.tornetra.common.bean.TAdErrorCode;
import com.tornetra.common.utils.AdLogUtil;

/**
 * Splash adapter over the in-tree ad SDK: the ad shows in the SDK's splash view. The splash's
 * countdown and skip button end it (handleTimeout, handleSkip), as a close does.
 */
public class AdxSplash extends BaseSplash {
    private TSplashView splashView;
    private TAdxAd splashAd;

    public AdxSplash(android.content.Context context, Network network) {
        super(context, network);
    }

    /** The splash's time ran out: it ends as closed. */
    public static void handleTimeout(AdxSplash owner) {
        owner.adClosed();
    }

    /** The skip button was tapped: it ends as closed. */
    public static void handleSkip(AdxSplash owner) {
        owner.adClosed();
    }

    @Override
    public View getSplash() {
        if (splashView == null) {
            splashView = new TSplashView(mContext);
        }
        return splashView;
    }

    @Override
    public void onSplashStartLoad() {
        if (splashAd == null && mNetwork != null) {
            splashAd = new TAdxAd(mNetwork.getCodeSeatId());
            splashAd.setListener(new AdNativeListener() {
                @Override
                public void onAdLoaded() {
                    AdLogUtil.Log().d("AdxSplash", "splash is Loaded" + getLogString());
                    adLoaded();
                }

                @Override
                public void onError(TaErrorCode errorCode) {
                    adFailedToLoad(new TAdErrorCode(errorCode.getErrorCode(), errorCode.getErrorMessage()));
                }

                @Override
                public void onAdShow() {
                    adImpression(null);
                }

                @Override
                public void onAdShowError(TaErrorCode errorCode) {
                    AdxSplash.this.onAdShowError(new TAdErrorCode(errorCode.getErrorCode(), errorCode.getErrorMessage()));
                }

                @Override
                public void onAdClicked() {
                    adClicked(null);
                }

                @Override
                public void onAdClosed() {
                    adClosed();
                }
            });
        }
        AdxRequests.load(splashAd, this);
    }

    @Override
    public void onSplashShow() {
        if (splashAd != null) {
            splashAd.show();
        }
    }

    @Override
    public void destroyAd() {
        super.destroyAd();
        // The view goes with the ad; the SDK ad is let go before it is destroyed.
        TAdxAd ad = splashAd;
        splashAd = null;
        splashView = null;
        if (ad != null) ad.destroy();
    }
}
