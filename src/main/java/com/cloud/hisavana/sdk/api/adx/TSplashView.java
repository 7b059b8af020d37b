package com.cloud.hisavana.sdk.api.adx;

import android.content.Context;
import android.widget.FrameLayout;

import com.cloud.hisavana.sdk.api.listener.AdNativeListener;

/** The splash view of this SDK: a view that shows one splash ad inside itself. */
public class TSplashView extends FrameLayout implements ViewApi {
    /** The host's listener of the splash ad; null when none is set. */
    public AdNativeListener adListener;

    public TSplashView(Context context) {
        super(context);
    }
}
