/*
 * A text view that scrolls its text as a marquee while visible and ends it with an ellipsis while
 * hidden. Attaching marks it selected, which TextView needs before a marquee runs, and detaching
 * clears that.
 */
package com.daldalia.xradio.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class MarqueeTextView extends AppCompatTextView {
    /**
     * Last visibility applied, starting false, so the first call with true switches ellipsizing to
     * MARQUEE.
     */
    public boolean aggregatedVisible = false;
    public MarqueeTextView(Context context) {
        super(context);
    }
    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public MarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        setSelected(true);
    }
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        setSelected(false);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Applies the visible mode right after inflation instead of waiting for the first
        // visibility callback.
        onVisibilityAggregated(true);
    }

    @Override
    public void onVisibilityAggregated(boolean isVisible) {
        super.onVisibilityAggregated(isVisible);
        // Repeated calls with the same visibility return early, so setEllipsize runs only on real
        // changes.
        if (isVisible == aggregatedVisible) {
            return;
        }
        aggregatedVisible = isVisible;
        if (isVisible) {
            setEllipsize(TextUtils.TruncateAt.MARQUEE);
        } else {
            setEllipsize(TextUtils.TruncateAt.END);
        }
    }
}
