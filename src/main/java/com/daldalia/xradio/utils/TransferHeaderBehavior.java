/*
 * Moves a TextView header toward the top-left as a Toolbar in the same CoordinatorLayout moves.
 * Both coordinates scale by the Toolbar's Y relative to the header's first recorded position.
 */
package com.daldalia.xradio.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import unnamed.DeviceUtils;

public class TransferHeaderBehavior extends CoordinatorLayout.Behavior<TextView> {
    public int startX = 0;
    public int startY = 0;
    public Context context;
    public TransferHeaderBehavior(Context context,
                            AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }
    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent,
                      TextView child, View dependency) {
        return dependency instanceof Toolbar;
    }
    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent,
                     TextView child, View dependency) {

        // Start positions are captured on the first call where they are nonzero. A coordinate that
        // stays 0 is re-read on each call, and its rate falls back to 1.
        if(startX == 0){
            startX = (int) child.getX();
        }
        if(startY == 0){
            startY = (int)child.getY();
        }

        float dXRate = startX == 0 ? 1.0f : dependency.getY() / startX;
        if (dXRate >= 1) {
            dXRate = 1.0f;
        }

        float dYRate = startY == 0 ? 1.0f : dependency.getY() / startY;
        if (dYRate >= 1) {
            dYRate = 1.0f;
        }

        // Example: startX 300 and toolbar Y 150 give rate 0.5 and dX 150. The rate reaches 1 once
        // the toolbar Y is at least startX, which sends dX to 0 and then up to the floor.
        float dX = startX - startX * dXRate;
        // x never drops below 50dp.
        child.setX(dX <= DeviceUtils.dp2px(50) ? DeviceUtils.dp2px(50) : dX);
        float dY = startY - startY * dYRate;
        child.setY(dY);
        return true;
    }
}
