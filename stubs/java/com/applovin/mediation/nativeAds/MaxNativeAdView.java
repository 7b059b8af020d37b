// Stand-in for the AppLovin MAX mediation SDK (an outside ad network, not served at a usable
// version here). No ad ever fills: loads report "no fill" to the listener and nothing shows.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** The view a native ad is rendered into: the binder's layout, inflated or given. */
public class MaxNativeAdView extends FrameLayout {
    private final MaxNativeAdViewBinder binder;
    private final View mainView;
    private MaxNativeAd nativeAd;

    public MaxNativeAdView(MaxNativeAdViewBinder binder, Context context) {
        super(context);
        this.binder = binder;
        View main = binder.mainView;
        if (main == null && binder.layoutResourceId != 0) {
            main = LayoutInflater.from(context).inflate(binder.layoutResourceId, this, false);
        }
        if (main != null) {
            if (main.getParent() instanceof ViewGroup) {
                ((ViewGroup) main.getParent()).removeView(main);
            }
            addView(main);
        }
        this.mainView = main;
    }

    public MaxNativeAdViewBinder getBinder() {
        return binder;
    }

    public View getMainView() {
        return mainView;
    }

    /** Renders the ad into this view; its call-to-action forwards clicks to the ad. */
    void bind(final MaxNativeAd ad) {
        this.nativeAd = ad;
        View button = binder.callToActionButtonId != 0 ? findViewById(binder.callToActionButtonId) : null;
        if (button != null) {
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    b(ad, v);
                }
            });
        }
        c(this);
    }

    public MaxNativeAd getNativeAd() {
        return nativeAd;
    }

    /** A click on one of the ad's views. */
    public static void b(MaxNativeAd ad, View view) {
        if (ad != null) {
            ad.performClick();
        }
    }

    /** Lays the view out again after its content changed. */
    public static void c(MaxNativeAdView view) {
        view.requestLayout();
        view.invalidate();
    }
}
