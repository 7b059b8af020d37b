/*
 * A ScrollView whose constructors chain to the three-argument form, with a null attribute set and
 * a default style of 0 where not given.
 */
package com.daldalia.xradio.views;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class FmTouchlessScrollView extends ScrollView {
    public FmTouchlessScrollView(Context context) {
        this(context, null);
    }

    public FmTouchlessScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FmTouchlessScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 保存状态时临时把滚动位置置为 0，保存完成后再恢复
     */
    @Override
    public Parcelable onSaveInstanceState() {
        int scrollY = getScrollY();
        setScrollY(0);
        Parcelable superState = super.onSaveInstanceState();
        // Restoring straight away keeps the visible position unchanged. Only the returned state
        // carries offset 0, so a view restored from it starts at the top.
        setScrollY(scrollY);
        return superState;
    }

}
