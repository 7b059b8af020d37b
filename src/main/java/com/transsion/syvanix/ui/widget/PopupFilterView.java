package com.transsion.syvanix.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** The movie list's filter bar, shown above the list and popped up over it while filtering. */
public class PopupFilterView extends LinearLayout {
    public PopupFilterView(Context context) {
        super(context);
    }

    public PopupFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PopupFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
