/*
 * A ScrollView subclass that adds no behaviour of its own. Each of its four constructors forwards
 * unchanged to the matching ScrollView constructor.
 */
package com.daldalia.xradio.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import androidx.annotation.Nullable;

public class FMVerticalScrollView extends ScrollView {

    public FMVerticalScrollView(Context context) {
        super(context);
    }

    public FMVerticalScrollView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FMVerticalScrollView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FMVerticalScrollView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Passes every event straight to ScrollView, so touch dispatch and scroll interception
        // work exactly as in the base class.
        return super.dispatchTouchEvent(ev);
    }
}
