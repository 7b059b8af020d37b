package com.transsion.widgetslib.widget.tablayout;

import android.database.DataSetObserver;

/** Rebuilds the tabs from the page titles whenever the pager adapter's data changes. */
public class PagerAdapterObserver extends DataSetObserver {
    private final TabLayout tabLayout;

    public PagerAdapterObserver(TabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    @Override
    public void onChanged() {
        tabLayout.populateFromPagerAdapter();
    }

    @Override
    public void onInvalidated() {
        tabLayout.populateFromPagerAdapter();
    }
}
