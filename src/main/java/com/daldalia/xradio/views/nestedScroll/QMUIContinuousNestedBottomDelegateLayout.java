package com.daldalia.xradio.views.nestedScroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * The bottom area of a continuous nested scroll layout: a header (kept at its sticky height) over
 * a scrolling content view, both made by the subclass.
 */
public abstract class QMUIContinuousNestedBottomDelegateLayout extends LinearLayout {
    private View headerView;
    private View contentView;

    public QMUIContinuousNestedBottomDelegateLayout(Context context) {
        this(context, null);
    }

    public QMUIContinuousNestedBottomDelegateLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QMUIContinuousNestedBottomDelegateLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        headerView = createHeaderView();
        contentView = createContentView();
        addView(headerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getHeaderHeightLayoutParam()));
        addView(contentView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
    }

    public abstract View createHeaderView();

    public abstract View createContentView();

    /** Height given to the header view's layout. */
    public abstract int getHeaderHeightLayoutParam();

    /** Height of the header that stays in view once the area reaches the top. */
    public abstract int getHeaderStickyHeight();

    public View getHeaderView() {
        return headerView;
    }

    public View getContentView() {
        return contentView;
    }
}
