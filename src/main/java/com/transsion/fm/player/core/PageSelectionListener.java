package com.transsion.fm.player.core;

import androidx.viewpager2.widget.ViewPager2;

// Page selection listener
public final class PageSelectionListener extends ViewPager2.OnPageChangeCallback {
    public final PageManager pageState;
    public final kotlin.jvm.functions.Function1<Integer, kotlin.Unit> pageSelectedCallback;

    /**
     * Initialize page selection listener
     * @param pageState Page state manager
     * @param pageSelectedCallback Page selection callback handler, receives the selected position
     */
    public PageSelectionListener(PageManager pageState, kotlin.jvm.functions.Function1<Integer, kotlin.Unit> pageSelectedCallback) {
        this.pageState = pageState;
        this.pageSelectedCallback = pageSelectedCallback;
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        // The index is stored before the callback runs, so a callback that reads
        // pageState.currentIndex sees the newly selected page.
        this.pageState.setCurrentIndex(position);
        this.pageSelectedCallback.invoke(position);
    }
}
