package com.cloud.hisavana.sdk.api.adx;

import android.content.Context;
import android.widget.FrameLayout;

import com.cloud.hisavana.sdk.api.listener.AdNativeListener;

/**
 * The banner of this SDK: a view that loads one banner ad for its placement and shows it inside
 * itself. Loading goes through {@link TAdxAd}.
 */
public class TBannerView extends FrameLayout {
    private final TAdxAd ad;

    public TBannerView(Context context, String placementId) {
        super(context);
        ad = new TAdxAd(placementId);
    }

    public void setListener(AdNativeListener listener) {
        ad.setListener(listener);
    }

    public double getBidPrice() {
        return ad.getBidPrice();
    }

    public boolean isDefaultAd() {
        return ad.isDefaultAd();
    }

    public void loadAd() {
        ad.loadAd();
    }

    public void show() {
        ad.show();
    }

    public void destroy() {
        ad.destroy();
        removeAllViews();
    }
}
