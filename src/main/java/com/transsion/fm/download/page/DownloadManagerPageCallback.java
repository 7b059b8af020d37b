/*
 * Forwards ViewPager2 scroll and selection events to the magic indicator so it follows the pager.
 * On each page selection it also leaves edit mode, removes the current tab's action invoker and,
 * 300 ms later on the main thread, runs DownloadTabAttacher for the new position.
 */
package com.transsion.fm.download.page;

import android.os.Handler;
import android.os.Looper;

import androidx.viewpager2.widget.ViewPager2;

import com.transsion.fm.download.tab.DownloadTabFragment;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class DownloadManagerPageCallback extends ViewPager2.OnPageChangeCallback {
    public final MagicIndicator indicator;
    public final DownloadManagerFragment fragment;

    public DownloadManagerPageCallback(MagicIndicator magicIndicator, DownloadManagerFragment downloadManagerFragment) {
        this.indicator = magicIndicator;
        this.fragment = downloadManagerFragment;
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
        DownloadManagerFragment downloadManagerFragment = this.fragment;
        // Toggles only while editing, so a page switch always ends edit mode and never turns it
        // on.
        if (downloadManagerFragment.isEditing) {
            downloadManagerFragment.toggleEditMode();
        }
        DownloadTabFragment downloadTabFragment = downloadManagerFragment.tabFragment;
        if (downloadTabFragment != null) {
            // The old tab has no action invoker during the delay before the attacher runs for the
            // new page.
            downloadTabFragment.setActionInvoker(null);
        }
        // A new Handler on the main looper; the attacher runs 300 ms later, after this callback
        // has returned.
        new Handler(Looper.getMainLooper()).postDelayed(new DownloadTabAttacher(downloadManagerFragment, position), 300L);
    }
}
