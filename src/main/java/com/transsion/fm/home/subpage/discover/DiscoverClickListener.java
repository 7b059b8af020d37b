/*
 * Click handler for the discover sub-page, where one class serves several buttons through an
 * action code fixed at construction. Code 0 finishes the host activity if the fragment still has
 * one; every other code hides the adapter's empty layout and calls loadData on the fragment to
 * fetch again. DiscoverStateTask builds these with codes 1 and 2 for the retry buttons of its
 * error views, and both behave alike here.
 */
package com.transsion.fm.home.subpage.discover;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.transsion.fm.download.episode.DownloadEpisodeAdapter;
import app.utils.ViewUtils;

public final class DiscoverClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 finishes, any other value retries.
     */
    public final int action;
    public final SubDiscoverFragment fragment;

    public DiscoverClickListener(SubDiscoverFragment subDiscoverFragment, int action) {
        this.action = action;
        this.fragment = subDiscoverFragment;
    }

    // Action 0 closes the page; any other action hides the empty view and reloads
    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                // getActivity returns null once the fragment is detached, so the finish is skipped
                // rather than failing.
                Activity activity = this.fragment.getActivity();
                if (activity != null) {
                    activity.finish();
                }
                return;
            case 1:
                SubDiscoverFragment subDiscoverFragment = this.fragment;
                DownloadEpisodeAdapter itemAdapter = subDiscoverFragment.mAdapter;
                if (itemAdapter != null) {
                    // Hidden before reloading so the error view held in the empty layout does not
                    // stay over the list while new data arrives.
                    FrameLayout frameLayout = itemAdapter.getEmptyLayout();
                    if (frameLayout == null) {
                        frameLayout = null;
                    }
                    if (frameLayout != null) {
                        ViewUtils.setGone(frameLayout);
                    }
                }
                // Called even when the adapter is null, so a retry still starts a fetch.
                subDiscoverFragment.loadData();
                return;
            default:
                SubDiscoverFragment subDiscoverFragment2 = this.fragment;
                DownloadEpisodeAdapter itemAdapter2 = subDiscoverFragment2.mAdapter;
                if (itemAdapter2 != null) {
                    FrameLayout frameLayout2 = itemAdapter2.getEmptyLayout();
                    if (frameLayout2 == null) {
                        frameLayout2 = null;
                    }
                    if (frameLayout2 != null) {
                        ViewUtils.setGone(frameLayout2);
                    }
                }
                subDiscoverFragment2.loadData();
                return;
        }
    }
}
