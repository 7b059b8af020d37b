/*
 * Title indicator whose taps can be switched off: while childClickable is false it intercepts
 * every touch, so its title views get no clicks.
 */
package com.daldalia.xradio.news;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class NewsMagicIndicator extends MagicIndicator {
    public boolean childClickable;

    public NewsMagicIndicator(Context context) {
        super(context);
    }

    public NewsMagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returning true keeps the touch events from reaching the title views; NewsActivity clears the
     * flag during selection mode.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return !childClickable;
    }


    public void setChildClickable(boolean childClickable) {
        this.childClickable = childClickable;
    }
}
