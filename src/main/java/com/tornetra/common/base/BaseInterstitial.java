package com.tornetra.common.base;

import android.app.Activity;
import android.content.Context;

import com.tornetra.common.bean.Network;
import com.tornetra.common.bean.TAdErrorCode;

/** An interstitial executor: its SDK object is set up, then loaded, then shown over an activity. */
public abstract class BaseInterstitial extends BaseAd {
    public BaseInterstitial(Context context, Network network) {
        super(context, network);
    }

    @Override
    protected final void onLoadStart() {
        initInterstitial();
        onInterstitialStartLoad();
    }

    public abstract void initInterstitial();

    public abstract void onInterstitialStartLoad();

    public abstract void onInterstitialShow(Activity activity);

    /** Shows the loaded ad; an ad that is not loaded is a show error. */
    public void show(Activity activity) {
        if (!isLoaded()) {
            onAdShowError(TAdErrorCode.ERROR_SHOW_EXCEPTION);
            return;
        }
        onInterstitialShow(activity);
    }
}
