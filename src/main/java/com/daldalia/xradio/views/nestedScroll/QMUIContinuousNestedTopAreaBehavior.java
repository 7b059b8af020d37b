package com.daldalia.xradio.views.nestedScroll;

import android.content.Context;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * Behaviour of the top area of a QMUIContinuousNestedScrollLayout: it sits at the top, and P
 * says whether it may scroll out of view (collapsed) or stays fixed (expanded).
 */
public class QMUIContinuousNestedTopAreaBehavior extends CoordinatorLayout.Behavior<View> {
    private boolean scrollable = true;

    public QMUIContinuousNestedTopAreaBehavior(Context context) {
        super(context, null);
    }

    public void P(boolean scrollable) {
        this.scrollable = scrollable;
    }

    public boolean isScrollable() {
        return scrollable;
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) child.getLayoutParams();
        int left = parent.getPaddingLeft() + lp.leftMargin;
        int top = parent.getPaddingTop() + lp.topMargin;
        child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        return true;
    }
}
