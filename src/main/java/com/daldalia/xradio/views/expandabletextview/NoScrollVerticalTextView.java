/*
 * Text view that answers false to every vertical-scroll query, in both directions, and otherwise
 * behaves as the AppCompat text view it extends.
 */
package com.daldalia.xradio.views.expandabletextview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class NoScrollVerticalTextView extends AppCompatTextView {
    public NoScrollVerticalTextView(Context context) {
        super(context);
    }

    public NoScrollVerticalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollVerticalTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returning false for any direction marks the text as unscrollable to every caller that
     * checks.
     */
    @Override
    public boolean canScrollVertically(int direction) {
        return false;
    }
}
