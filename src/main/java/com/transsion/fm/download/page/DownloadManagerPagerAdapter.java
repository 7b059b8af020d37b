/*
 * One ViewPager2 adapter serving two screens, selected by classId. 0 builds a DownloadTabFragment
 * for each DownloadManagerTab, and any other value builds a HistoryTabFragment for each
 * HistoryTab. The tab list sets the page count, and each page gets its tab as a Parcelable
 * argument under a screen-specific key. classId must match the host fragment type and the tab
 * type, or the casts throw ClassCastException.
 */
package com.transsion.fm.download.page;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.transsion.base.BasePageFragment;
import com.transsion.fm.download.data.DownloadManagerTab;
import com.transsion.fm.download.tab.DownloadTabFragment;
import com.transsion.fm.history.data.HistoryTab;
import com.transsion.fm.history.page.HistoryFragment;
import com.transsion.fm.history.tab.HistoryTabFragment;

public final class DownloadManagerPagerAdapter extends FragmentStateAdapter {
    public final int classId;
    public final BasePageFragment fragment;
    public final java.util.List tabs;

    public DownloadManagerPagerAdapter(BasePageFragment basePageFragment, java.util.List list, int classId) {
        super(basePageFragment);
        this.classId = classId;
        this.fragment = basePageFragment;
        this.tabs = list;
    }

    @Override // androidx.viewpager2.adapter.FragmentStateAdapter
    public final Fragment createFragment(int position) {
        switch (this.classId) {
            case 0:
                java.util.List list = this.tabs;
                // A null list would give a null tab, but getItemCount reports 0 pages in that
                // case.
                DownloadManagerTab downloadManagerTab = list != null ? (DownloadManagerTab) list.get(position) : null;
                DownloadManagerFragment downloadManagerFragment = (DownloadManagerFragment) this.fragment;
                // Calling getClass() on the cast host throws NullPointerException if the host is
                // null.
                downloadManagerFragment.getClass();
                DownloadTabFragment downloadTabFragment = new DownloadTabFragment();
                Bundle bundle = new Bundle();
                // The tab is passed through fragment arguments, so the framework keeps it when it
                // recreates the page fragment.
                bundle.putParcelable("ARG_DOWNLOAD_TAB", downloadManagerTab);
                downloadTabFragment.setArguments(bundle);
                return downloadTabFragment;
            default:
                java.util.List list2 = this.tabs;
                HistoryTab historyTab = list2 != null ? (HistoryTab) list2.get(position) : null;
                HistoryFragment historyFragment = (HistoryFragment) this.fragment;
                historyFragment.getClass();
                HistoryTabFragment historyTabFragment = new HistoryTabFragment();
                Bundle bundle2 = new Bundle();
                bundle2.putParcelable("ARG_HISTORY_TAB", historyTab);
                historyTabFragment.setArguments(bundle2);
                return historyTabFragment;
        }
    }

    @Override // androidx.viewpager2.adapter.FragmentStateAdapter
    public final int getItemCount() {
        // Both branches return the size of the tab list, or 0 when no list was given.
        switch (this.classId) {
            case 0:
                java.util.List list = this.tabs;
                if (list != null) {
                    return list.size();
                }
                return 0;
            default:
                java.util.List list2 = this.tabs;
                if (list2 != null) {
                    return list2.size();
                }
                return 0;
        }
    }
}
