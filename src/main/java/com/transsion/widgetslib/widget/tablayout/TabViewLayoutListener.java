package com.transsion.widgetslib.widget.tablayout;

import android.view.View;

/** Moves a tab's badge along when the icon or text it is anchored to is laid out again. */
public class TabViewLayoutListener implements View.OnLayoutChangeListener {
    private final TabLayout.TabView tabView;
    private final View anchor;

    public TabViewLayoutListener(TabLayout.TabView tabView, View anchor) {
        this.tabView = tabView;
        this.anchor = anchor;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
            int oldRight, int oldBottom) {
        if (anchor.getVisibility() == View.VISIBLE) {
            tabView.updateBadgeBounds(anchor);
        }
    }
}
