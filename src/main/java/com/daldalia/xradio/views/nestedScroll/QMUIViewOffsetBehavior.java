package com.daldalia.xradio.views.nestedScroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

/**
 * A behaviour that keeps its view moved up or down by an offset from where layout put it; the
 * offset survives new layout passes.
 */
public class QMUIViewOffsetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {
    private V view;
    private int layoutTop;
    private int offsetTop;
    private int pendingOffset;

    public QMUIViewOffsetBehavior() {
    }

    public QMUIViewOffsetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
        layoutChild(parent, child, layoutDirection);
        view = child;
        layoutTop = child.getTop();
        if (pendingOffset != 0) {
            offsetTop = pendingOffset;
            pendingOffset = 0;
        }
        applyOffset();
        return true;
    }

    /** Lays the child out where the parent would; subclasses place it themselves. */
    public void layoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
        parent.onLayoutChild(child, layoutDirection);
    }

    /** Moves the view to offset px below its laid-out top; true when that changed its place. */
    public boolean setTopAndBottomOffset(int offset) {
        if (view == null) {
            pendingOffset = offset;
            return false;
        }
        if (offsetTop == offset) {
            return false;
        }
        offsetTop = offset;
        applyOffset();
        return true;
    }

    public int getLayoutTop() {
        return layoutTop;
    }

    private void applyOffset() {
        ViewCompat.offsetTopAndBottom(view, offsetTop - (view.getTop() - layoutTop));
    }
}
