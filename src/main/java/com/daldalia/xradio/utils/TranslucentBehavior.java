/*
 * Fades in a near-white background on a LinearLayout as an ImageView in the same CoordinatorLayout
 * moves down. The layout reaches full opacity when the image's Y equals twice the layout's bottom
 * edge.
 */
package com.daldalia.xradio.utils;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class TranslucentBehavior extends CoordinatorLayout.Behavior<LinearLayout> {
    public int maxOffset = 0;

    public TranslucentBehavior(Context context,
                            AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent,
                     LinearLayout child, View dependency) {
        return dependency instanceof ImageView;
    }
    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent,
                     LinearLayout child, View dependency) {
        // Captured once on the first call. Example: bottom 100 sets maxOffset 200, and an image Y
        // of 100 then gives rate 0.5 and alpha 127.
        if(maxOffset == 0){
            maxOffset = child.getBottom() * 2;
        }

        float dYRate = dependency.getY() / maxOffset;
        if (dYRate >= 1) {
            dYRate = 1.0f;
        }
        int alpha = (int)(255 * dYRate);
        child.setBackgroundColor(Color.argb(alpha, 250, 250, 250));
        // Returning true tells CoordinatorLayout that the child's appearance changed.
        return true;
    }
}
