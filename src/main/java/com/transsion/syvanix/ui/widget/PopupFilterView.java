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

    /**
     * The stored value of a range filter: its lower and upper bound as whole numbers, comma
     * separated ("1990,2024").
     */
    public static String formatPoint(float min, float max) {
        return (int) min + "," + (int) max;
    }

    /** A range filter's full span, stored like any chosen range. */
    public static String formatRange(float min, float max) {
        return formatPoint(min, max);
    }
}
