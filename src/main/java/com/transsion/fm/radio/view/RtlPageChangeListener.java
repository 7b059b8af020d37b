/*
 * Wraps a ViewPager page-change listener for a right-to-left pager. While the pager is RTL and has
 * an adapter, scroll and select positions come in mirrored display order and are turned back into
 * logical page indexes before being forwarded. Otherwise, calls pass through unchanged.
 */
package com.transsion.fm.radio.view;

import androidx.viewpager.widget.PagerAdapter;

public final class RtlPageChangeListener implements androidx.viewpager.widget.i_2 {
    public final RtlViewPager pager;
    public final androidx.viewpager.widget.i_2 listener;

    public RtlPageChangeListener(RtlViewPager rtlViewPager, androidx.viewpager.widget.i_2 listener) {
        this.pager = rtlViewPager;
        this.listener = listener;
    }

    @Override // androidx.viewpager.widget.i_2
    public final void onPageScrollStateChanged(int state) {
        this.listener.onPageScrollStateChanged(state);
    }

    @Override // androidx.viewpager.widget.i_2
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int offsetPixels;
        int width = this.pager.getWidth();
        PagerAdapter pagerAdapter = RtlViewPager.getPagerAdapter(this.pager);
        if (this.pager.isRtl() && pagerAdapter != null) {
            int count = pagerAdapter.getCount();
            // Starts from the pixels past the right edge of the current page, then walks pages
            // until the remainder is no longer positive. Example: 3 full-width pages, width 1000,
            // position 0, offset 300 px: 300 drops to -700 at position 1. That mirrors to page 1
            // with 700 px and an offset of 0.7.
            int pageWidth = ((int) ((1.0f - pagerAdapter.getPageWidth(position)) * width)) + positionOffsetPixels;
            while (position < count && pageWidth > 0) {
                position++;
                pageWidth -= (int) (pagerAdapter.getPageWidth(position) * width);
            }
            position = (count - position) - 1;
            offsetPixels = -pageWidth;
            positionOffset = offsetPixels / (pagerAdapter.getPageWidth(position) * width);
        } else {
            offsetPixels = positionOffsetPixels;
        }
        this.listener.onPageScrolled(position, positionOffset, offsetPixels);
    }

    @Override // androidx.viewpager.widget.i_2
    public final void onPageSelected(int position) {
        PagerAdapter pagerAdapterForSelect = RtlViewPager.getPagerAdapterForSelect(this.pager);
        RtlViewPager rtlViewPager = this.pager;
        if (rtlViewPager.isRtl() && pagerAdapterForSelect != null) {
            // Example: with 4 pages, selected display page 0 is logical page 3.
            position = (pagerAdapterForSelect.getCount() - position) - 1;
        }
        this.listener.onPageSelected(position);
    }
}
