/*
 * Forwards ViewPager2 scroll and selection events to a MagicIndicator so the tab strip follows the
 * pager. On each selection it also updates the owning HistoryFragment: it refreshes the edit title
 * when edit mode is on and clears the current tab's playerCallback. It then posts
 * AttachTabFragmentRunnable for the new position.
 */
package com.transsion.fm.history.page;

import android.os.Handler;
import android.os.Looper;

import androidx.viewpager2.widget.ViewPager2;

import com.transsion.fm.history.tab.HistoryTabFragment;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class HistoryPageChangeListener extends ViewPager2.OnPageChangeCallback {
    public final MagicIndicator indicator;
    public final HistoryFragment fragment;

    public HistoryPageChangeListener(MagicIndicator magicIndicator, HistoryFragment historyFragment) {
        this.indicator = magicIndicator;
        this.fragment = historyFragment;
    }

    @Override // androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
    public final void onPageScrollStateChanged(int i) {
        this.indicator.onPageScrollStateChanged(i);
    }

    @Override // androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
    public final void onPageScrolled(int i, float f, int i2) {
        this.indicator.onPageScrolled(i, f, i2);
    }

    @Override // androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
    public final void onPageSelected(int i) {
        this.indicator.onPageSelected(i);
        HistoryFragment historyFragment = this.fragment;
        if (historyFragment.editMode) {
            historyFragment.setTitleEditLayout();
        }
        HistoryTabFragment tabFragment = historyFragment.tabFragment;
        if (tabFragment != null) {
            // Cleared before the switch so the outgoing tab no longer holds a player callback.
            tabFragment.playerCallback = null;
        }
        // The posted runnable runs 200 ms later on the main thread. Each call makes a new Handler,
        // so fast swipes can leave several runnables pending, each with its own position.
        new Handler(Looper.getMainLooper()).postDelayed(new AttachTabFragmentRunnable(historyFragment, i), 200L);
    }
}
