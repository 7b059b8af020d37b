package com.daldalia.xradio.views;

import android.content.Context;
import android.util.AttributeSet;

import com.daldalia.xradio.R;

/**
 * The app's pull-to-refresh layout: the platform one with the app's accent colour.
 */
public class SwipeRefreshLayout extends androidx.swiperefreshlayout.widget.SwipeRefreshLayout {
    public SwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColorSchemeResources(R.color.c_FFFF8900);
    }
}
