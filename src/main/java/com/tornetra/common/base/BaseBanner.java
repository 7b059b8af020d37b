package com.tornetra.common.base;

import android.content.Context;
import android.view.View;

import com.tornetra.common.bean.Network;

/** A banner executor: its network's view, loaded, shown and destroyed through the SDK. */
public abstract class BaseBanner extends BaseAd {
    public BaseBanner(Context context, Network network) {
        super(context, network);
    }

    @Override
    protected final void onLoadStart() {
        onBannerLoad();
    }

    public abstract void onBannerLoad();

    /** The banner view, made on first call. */
    public abstract View getBanner();

    public abstract void showBanner();

    public abstract void onBannerDestroy();

    @Override
    public void destroyAd() {
        super.destroyAd();
        onBannerDestroy();
    }
}
