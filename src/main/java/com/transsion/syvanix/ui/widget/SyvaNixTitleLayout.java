package com.transsion.syvanix.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** The title bar of the short-video screens: a horizontal row that holds the back button and title. */
public class SyvaNixTitleLayout extends LinearLayout {
    public SyvaNixTitleLayout(Context context) {
        super(context);
    }

    public SyvaNixTitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SyvaNixTitleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
