/*
 * Keeps the scrollbar thumb of an OSScrollbarLayout in step with an OverBoundNestedScrollView.
 * Each scroll change first updates the thumb from the scroll view's current vertical range and
 * offset, then refreshes it.
 */
package com.transsion.widgetslib.view.damping;

import android.view.View;

import com.transsion.widgetslib.view.OverBoundNestedScrollView;

public final class OSScrollChangeListener implements View.OnScrollChangeListener {
    public final OSScrollbarLayout layout;
    public final OverBoundNestedScrollView scrollView;

    public OSScrollChangeListener(OSScrollbarLayout oSScrollbarLayout, OverBoundNestedScrollView overBoundNestedScrollView) {
        this.layout = oSScrollbarLayout;
        this.scrollView = overBoundNestedScrollView;
    }

    @Override // android.view.View.OnScrollChangeListener
    public final void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        OverBoundNestedScrollView scrollView = this.scrollView;
        OSScrollbarLayout oSScrollbarLayout = this.layout;
        // The scroll positions passed to this callback are not used. The range and offset are read
        // back from the held scroll view, and the thumb is updated before refreshThumb is called.
        OSScrollbarLayout.updateThumb(oSScrollbarLayout, scrollView, scrollView.computeVerticalScrollRange(), scrollView.computeVerticalScrollOffset());
        oSScrollbarLayout.refreshThumb();
    }
}
