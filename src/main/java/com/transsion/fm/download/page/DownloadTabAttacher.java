package com.transsion.fm.download.page;

import androidx.fragment.app.Fragment;

import com.transsion.fm.download.tab.DownloadTabFragment;

/**
 * Runs a little after a page change of the download manager: the tab fragment now shown (the pager
 * tags it "f" + position) becomes the manager's tabFragment, and the title follows its selection.
 */
public final class DownloadTabAttacher implements Runnable {
    public final DownloadManagerFragment fragment;
    public final int position;

    public DownloadTabAttacher(DownloadManagerFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void run() {
        // childFragmentManager and the view lifecycle need the fragment to be added.
        if (!fragment.isAdded()) {
            return;
        }
        Fragment page = fragment.getChildFragmentManager().findFragmentByTag("f" + position);
        // A missing page, or one of another type, leaves no tab fragment.
        fragment.tabFragment = page instanceof DownloadTabFragment ? (DownloadTabFragment) page : null;
        fragment.setTitleEditLayout();
    }
}
