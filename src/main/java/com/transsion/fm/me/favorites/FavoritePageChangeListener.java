/*
 * Forwards every ViewPager2 page event to a MagicIndicator, so the tab strip follows the pager.
 * When a page is selected, it also updates the favorites fragment. If the fragment is in edit
 * mode, its title edit layout is refreshed. In every case, a TabFragmentAttacher for the new
 * position is posted to the main looper after a 200 ms delay.
 */
package com.transsion.fm.me.favorites;

import android.os.Handler;
import android.os.Looper;

import androidx.viewpager2.widget.ViewPager2;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class FavoritePageChangeListener extends ViewPager2.OnPageChangeCallback {
    public final MagicIndicator indicator;
    public final FavoriteFragment fragment;

    public FavoritePageChangeListener(MagicIndicator magicIndicator, FavoriteFragment favoriteFragment) {
        this.indicator = magicIndicator;
        this.fragment = favoriteFragment;
    }

    @Override // androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
    public final void onPageScrollStateChanged(int state) {
        this.indicator.onPageScrollStateChanged(state);
    }

    @Override // androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override // androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
    public final void onPageSelected(int position) {
        this.indicator.onPageSelected(position);
        FavoriteFragment favoriteFragment = this.fragment;
        if (favoriteFragment.editMode) {
            favoriteFragment.setTitleEditLayout();
        }
        // A new Handler is made for each selection and nothing is cancelled. Quick swipes can
        // therefore queue several attachers, each holding its own position.
        new Handler(Looper.getMainLooper()).postDelayed(new TabFragmentAttacher(favoriteFragment, position), 200L);
    }
}
