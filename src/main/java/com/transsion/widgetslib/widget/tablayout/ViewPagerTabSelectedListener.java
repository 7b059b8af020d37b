package com.transsion.widgetslib.widget.tablayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/** Turns the pager to the page of the tab that gets selected; set up by setupWithViewPager. */
public class ViewPagerTabSelectedListener implements TabSelectedListener {
    public final ViewPager viewPager;

    public ViewPagerTabSelectedListener(@NonNull ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    public void onTabSelected(Tab tab) {
        viewPager.setCurrentItem(tab.position);
    }

    @Override
    public void onTabUnselected(Tab tab) {
    }

    @Override
    public void onTabReselected(Tab tab) {
    }
}
