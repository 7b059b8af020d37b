// Stand-in for the Tornetra mediation ad SDK's splash ad (an outside ad network SDK). The network
// is not reachable here, so no ad ever fills: showAd has no creative to put in the view and
// shows only the app's logo view, if one is given.
package com.tornetra.mediation.ad;

import android.view.View;

import com.tornetra.common.interfacz.OnSkipListener;

/** A splash ad of one scene. */
public class TSplashAd {
    private OnSkipListener onSkipListener;

    public void setOnSkipListener(OnSkipListener listener) {
        this.onSkipListener = listener;
    }

    /** No creative filled, so only the logo view goes into the container. */
    public void showAd(TSplashView container, View logoView) {
        container.removeAllViews();
        if (logoView != null) {
            container.addView(logoView);
        }
    }
}
