// Stand-in for the Tornetra mediation ad SDK's splash ad container (an outside ad network SDK).
package com.tornetra.mediation.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The view a splash ad is shown in. */
public class TSplashView extends FrameLayout {
    public TSplashView(Context context) {
        super(context);
    }

    public TSplashView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
