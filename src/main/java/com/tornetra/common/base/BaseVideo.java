package com.tornetra.common.base;

import android.app.Activity;
import android.content.Context;

import com.tornetra.common.bean.Network;
import com.tornetra.common.bean.TAdErrorCode;

/** A rewarded video executor: set up, loaded, then shown over an activity. */
public abstract class BaseVideo extends BaseAd {
    public BaseVideo(Context context, Network network) {
        super(context, network);
    }

    @Override
    protected final void onLoadStart() {
        initVideo();
        onVideoStartLoad();
    }

    public abstract void initVideo();

    public abstract void onVideoStartLoad();

    public abstract void onVideoShow(Activity activity);

    /** Shows the loaded video; one that is not loaded is a show error. */
    public void show(Activity activity) {
        if (!isLoaded()) {
            onAdShowError(TAdErrorCode.ERROR_SHOW_EXCEPTION);
            return;
        }
        onVideoShow(activity);
    }
}
