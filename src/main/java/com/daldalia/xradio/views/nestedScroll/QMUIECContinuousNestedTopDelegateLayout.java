/*
 * Stacks a content view above a footer inside one total height, delegateHeight. relayout splits
 * that height: the content gets whatever the footer leaves, and the footer sits just below it
 * through a top margin. Every setter that changes a view or a height calls relayout, so heights
 * and views may be set in any order. The collapse flag is only stored and read back.
 */
package com.daldalia.xradio.views.nestedScroll;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import unnamed.ContinuousNestedTopView;

/**
 * The top area of the teletext play screen: the web view (n) above a footer of play controls.
 * The area's height and the footer's height can change (collapse / expand animation).
 */
public class QMUIECContinuousNestedTopDelegateLayout extends FrameLayout implements ContinuousNestedTopView {
    private View contentView;
    private View footerView;
    private int delegateHeight;
    private int footerHeight;
    private boolean topAreaCollapse;

    public QMUIECContinuousNestedTopDelegateLayout(Context context) {
        super(context);
    }

    /** Sets the content view (the web view) with its starting height. */
    public void n(View view, int height) {
        if (contentView != null) removeView(contentView);
        contentView = view;
        delegateHeight = height;
        // Index 0 puts the content first among the children, so FrameLayout draws the footer over
        // it.
        addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, height));
        relayout();
    }

    public void setTopDelegateLayoutHeight(int height) {
        delegateHeight = height;
        relayout();
    }

    public View getFooterView() {
        return footerView;
    }

    public void setFooterView(View view) {
        if (footerView != null) removeView(footerView);
        footerView = view;
        // The footer's top margin is left unset here, because relayout places it.
        if (view != null) addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, footerHeight));
        relayout();
    }

    public void setTopFooterViewHeight(int height) {
        footerHeight = height;
        relayout();
    }

    public void setTopAreaIsCollapse(boolean collapse) {
        // Only recorded here; nothing is laid out again.
        topAreaCollapse = collapse;
    }

    public boolean isTopAreaCollapse() {
        return topAreaCollapse;
    }

    private void relayout() {
        if (contentView != null) {
            LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
            // Example: total 600 and footer 120 give content 480 and a footer margin of 480. A
            // footer taller than the total clamps both values to 0.
            lp.height = Math.max(0, delegateHeight - footerHeight);
            contentView.setLayoutParams(lp);
        }
        if (footerView != null) {
            LayoutParams lp = (LayoutParams) footerView.getLayoutParams();
            lp.height = footerHeight;
            lp.topMargin = Math.max(0, delegateHeight - footerHeight);
            footerView.setLayoutParams(lp);
        }
    }
}
