/*
 * Linear layout manager whose vertical scrolling can be switched off through scrollEnabled.
 */
package com.transsion.fm.radio.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;

public final class ScrollEnabledLinearLayoutManager extends LinearLayoutManager {
    /**
     * Defaults to false, so vertical scrolling stays off until this is set to true.
     */
    public boolean scrollEnabled;

    public ScrollEnabledLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public ScrollEnabledLinearLayoutManager(int orientation) {
        // Passes a null context and a layout that isn't reversed.
        super(null, orientation, false);
    }

    @Override
    public final boolean canScrollVertically() {
        return scrollEnabled && super.canScrollVertically();
    }
}
