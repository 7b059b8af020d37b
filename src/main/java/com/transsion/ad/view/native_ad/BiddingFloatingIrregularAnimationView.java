package com.transsion.ad.view.native_ad;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The floating native ad of irregular shape; its scale animations leave the scale they ended on
 * in currentScale. The ad's own views go into adContainer; closing the view slides it out,
 * empties the container and marks it closed.
 */
public class BiddingFloatingIrregularAnimationView extends FrameLayout {
    public float currentScale = 1f;

    /** Holds the ad's views. */
    public final FrameLayout adContainer;

    /** The loaded ad (a BiddingNativeAd) shown in this view; destroyed and cleared when the view is closed. */
    public Object biddingAd;

    /** The ad data shown, or null once closed. */
    public Object adData;

    /** Set once the user has closed the floating ad. */
    public boolean isClosed;

    /** While set, taps on the view are ignored (e.g. during its slide-out). */
    public boolean isClickDisabled;

    public BiddingFloatingIrregularAnimationView(Context context) {
        this(context, null);
    }

    public BiddingFloatingIrregularAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        adContainer = new FrameLayout(context);
        addView(adContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Where a slide of the view starts: its current horizontal offset. */
    public float getTranslationStart() {
        return getTranslationX();
    }

    /** A tap on the floating view opens the ad: the tap goes to the ad's own view. */
    public void onAdClick() {
        if (adContainer.getChildCount() > 0) {
            adContainer.getChildAt(0).performClick();
        }
    }

    /** Stops the running scale animation and takes clicks off the view. */
    public void destroy() {
        animate().cancel();
        setOnClickListener(null);
        setClickable(false);
    }
}
