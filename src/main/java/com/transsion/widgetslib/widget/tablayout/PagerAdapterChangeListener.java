package com.transsion.widgetslib.widget.tablayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/** Rebuilds the tabs when the pager the layout is set up with gets another adapter. */
public class PagerAdapterChangeListener implements ViewPager.OnAdapterChangeListener {
    private final TabLayout tabLayout;
    /** Whether the new adapter's data changes repopulate the tabs. */
    public boolean populate;

    public PagerAdapterChangeListener(TabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    @Override
    public void onAdapterChanged(@NonNull ViewPager viewPager, @Nullable PagerAdapter oldAdapter,
            @Nullable PagerAdapter newAdapter) {
        if (tabLayout.viewPager == viewPager) {
            tabLayout.setPagerAdapterInternal(newAdapter, populate);
        }
    }
}
