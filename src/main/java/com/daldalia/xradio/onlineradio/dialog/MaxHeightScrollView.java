/*
 * Caps a NestedScrollView at 70% of the screen height from DeviceUtils, so it sizes to shorter
 * content but never grows taller than that cap.
 */
package com.daldalia.xradio.onlineradio.dialog;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

import unnamed.DeviceUtils;

public class MaxHeightScrollView extends NestedScrollView {
    public Context context;

    public MaxHeightScrollView(Context context) {
        super(context);
        this.context = context;
    }
    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context =context;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            int actualHeight = (int)(DeviceUtils.getScreenHeight(context) * 0.7);
            // The parent's height spec is replaced, not combined; on a 2000 px screen the cap is
            // 1400 px, and AT_MOST lets the view measure smaller than that.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(actualHeight, MeasureSpec.AT_MOST);
        } catch (Exception e) {
            // If the screen height lookup throws, the parent's original spec is passed on
            // unchanged.
            e.printStackTrace();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
