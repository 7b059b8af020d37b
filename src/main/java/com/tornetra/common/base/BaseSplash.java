package com.tornetra.common.base;

import android.content.Context;
import android.view.View;

import com.tornetra.common.bean.Network;

/** A splash (app open) executor: its view is made, the ad loaded, then shown. */
public abstract class BaseSplash extends BaseAd {
    private View splashView;

    public BaseSplash(Context context, Network network) {
        super(context, network);
    }

    @Override
    protected final void onLoadStart() {
        splashView = getSplash();
        onSplashStartLoad();
    }

    public abstract void onSplashStartLoad();

    /** The view the splash shows in; null when the network can't make one. */
    public abstract View getSplash();

    public abstract void onSplashShow();

    public View getSplashView() {
        return splashView;
    }

    @Override
    public void destroyAd() {
        super.destroyAd();
        splashView = null;
    }
}
