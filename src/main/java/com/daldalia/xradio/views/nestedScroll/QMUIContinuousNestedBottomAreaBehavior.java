/*
 * Coordinator layout behavior that places its child directly below the first view it depends on,
 * which is any ContinuousNestedTopView sibling, and keeps it there with a top-and-bottom offset.
 * layoutChild sets the child's bounds from the header's bottom and from the child's margins and
 * gravity, and it falls back to the superclass when there is no header. onLayoutChild and
 * onDependentViewChanged then move the child by the header's bottom minus getLayoutTop(), so it
 * follows the header as the header moves. onMeasureChild makes MATCH_PARENT and WRAP_CONTENT
 * children as tall as the parent, less offset.
 */
package com.daldalia.xradio.views.nestedScroll;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.GravityCompat;

import java.util.List;

import unnamed.ContinuousNestedTopView;
import unnamed.GravityUtils;

public class QMUIContinuousNestedBottomAreaBehavior extends QMUIViewOffsetBehavior<View> {
    public QMUIContinuousNestedBottomAreaBehavior() {
    }

    public QMUIContinuousNestedBottomAreaBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Scratch rectangles that each layout pass overwrites.
     */
    public final Rect layoutBounds = new Rect();
    public final Rect resultBounds = new Rect();
    /**
     * Starts at 0 and is subtracted from the available height in onMeasureChild.
     */
    public int offset = 0;

    @Override
    public void layoutChild(CoordinatorLayout coordinatorLayout, View child,
                               int layoutDirection) {
        List<View> dependencies = coordinatorLayout.getDependencies(child);
        if (!dependencies.isEmpty()) {
            final View header = dependencies.get(0);
            CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) child.getLayoutParams();
            // The bottom is the parent's height plus the header's bottom, so the area is a full
            // parent height tall starting at the header: with a 2000 px parent, header bottom 300
            // and no padding or margins, the bounds run from 300 to 2300.
            layoutBounds.set(
                    coordinatorLayout.getPaddingLeft() + lp.leftMargin,
                    header.getBottom() + lp.topMargin,
                    coordinatorLayout.getWidth() - coordinatorLayout.getPaddingRight() - lp.rightMargin,
                    coordinatorLayout.getHeight() + header.getBottom()
                            - coordinatorLayout.getPaddingBottom() - lp.bottomMargin);
            final Rect out = resultBounds;
            // Gets the resolved gravity, the measured size, the bounds and the output rect; the
            // child is then laid out at whatever rect ends up in out.
            GravityUtils.apply(
                    resolveGravity(lp.gravity),
                    child.getMeasuredWidth(),
                    child.getMeasuredHeight(),
                    layoutBounds,
                    out,
                    layoutDirection);

            child.layout(out.left, out.top, out.right, out.bottom);
        } else {
            // If we don't have the header, lay it out using the super class.
            super.layoutChild(coordinatorLayout, child, layoutDirection);
        }
    }

    /**
     * An unset gravity becomes start and top, and start is resolved against the layout direction
     * in layoutChild.
     */
    public static int resolveGravity(int gravity) {
        if (gravity == Gravity.NO_GRAVITY) {
            return GravityCompat.START | Gravity.TOP;
        }
        return gravity;
    }

    @Override
    public boolean layoutDependsOn(
            CoordinatorLayout parent,
            View child,
            View dependency) {
        return dependency instanceof ContinuousNestedTopView;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        // With getLayoutTop() at 300 and the header's bottom moving from 300 to 200, the offset
        // goes from 0 to -100, so the child moves up together with the header.
        final int headerBottomHeight = dependency.getBottom() - getLayoutTop();
        setTopAndBottomOffset(headerBottomHeight);
        return false;
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        // super lays the child out first, and the offset is then reapplied from the header's
        // current bottom so that a new layout pass keeps the child attached to the header.
        boolean handled = super.onLayoutChild(parent, child, layoutDirection);
        final List<View> dependencies = parent.getDependencies(child);
        if (!dependencies.isEmpty()) {
            final View header = dependencies.get(0);
            final int headerBottomHeight = header.getBottom() - getLayoutTop();
            setTopAndBottomOffset(headerBottomHeight);
        }
        return handled;
    }

    @Override
    public boolean onMeasureChild(
            CoordinatorLayout parent, View child, int parentWidthMeasureSpec,
            int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        // Only MATCH_PARENT and WRAP_CONTENT heights are handled here; a fixed height returns
        // false, and CoordinatorLayout then measures the child itself.
        final int childLpHeight = child.getLayoutParams().height;
        if (childLpHeight == ViewGroup.LayoutParams.MATCH_PARENT
                || childLpHeight == ViewGroup.LayoutParams.WRAP_CONTENT) {

            int availableHeight = View.MeasureSpec.getSize(parentHeightMeasureSpec);
            // A height spec of size 0 falls back to the parent's current height.
            if (availableHeight == 0) {

                // If the measure spec doesn't specify a size, use the current height
                availableHeight = parent.getHeight();
            }

            parent.onMeasureChild(
                    child,
                    parentWidthMeasureSpec,
                    widthUsed,
                    childLpHeight == ViewGroup.LayoutParams.MATCH_PARENT // Was requested to fill the parent
                            ? View.MeasureSpec.makeMeasureSpec(availableHeight - offset, View.MeasureSpec.EXACTLY)
                            // Best guess to an "AT_MOST" size based on what we've been given
                            : View.MeasureSpec.makeMeasureSpec(availableHeight - offset, View.MeasureSpec.AT_MOST),
                    heightUsed);

            return true;

        }
        return false;
    }
}
