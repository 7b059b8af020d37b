package com.transsion.ad.view.native_ad;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The floating native ad of irregular shape; its scale animations leave the scale they ended on
 * in currentScale.
 */
public class BiddingFloatingIrregularAnimationView extends FrameLayout {
    public float currentScale = 1f;

    public BiddingFloatingIrregularAnimationView(Context context) {
        super(context);
    }

    public BiddingFloatingIrregularAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
