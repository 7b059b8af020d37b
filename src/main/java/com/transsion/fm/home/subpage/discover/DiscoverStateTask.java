/*
 * Deferred UI update for the discover sub-page, run after a failed load. Code 0 replaces the
 * adapter's empty view with an error view chosen by current connectivity and makes the empty
 * layout visible; any other code tells the load-more module the load failed, which
 * DiscoverLoadCallback uses when offline. The error view's retry button is a DiscoverClickListener
 * that hides the layout again and reloads.
 */
package com.transsion.fm.home.subpage.discover;

import android.widget.FrameLayout;

import com.transsion.fm.download.episode.DownloadEpisodeAdapter;
import app.common2.AppUtils;
import app.utils.ViewUtils;
import com.transsion.base.widgets.view.DefaultErrorView;

public final class DiscoverStateTask implements Runnable {
    public final int action;
    public final SubDiscoverFragment fragment;

    public DiscoverStateTask(SubDiscoverFragment subDiscoverFragment, int action) {
        this.action = action;
        this.fragment = subDiscoverFragment;
    }

    // Action 0 shows the error view; any other action marks the load-more as failed
    @Override
    public final void run() {
        SubDiscoverFragment subDiscoverFragment = this.fragment;
        switch (this.action) {
            case 0:
                // The task runs later than it was posted, so the fragment may be gone; these
                // checks skip building views without an attached context.
                if (!subDiscoverFragment.isDetached() && subDiscoverFragment.isAdded() && subDiscoverFragment.getContext() != null) {
                    boolean connected = AppUtils.getSharedInstance().isConnected();
                    // Connectivity is read when the task runs, not when it was posted: online
                    // gives a server error view with retry code 1, offline a no-network view with
                    // code 2.
                    DefaultErrorView errorView = connected ? subDiscoverFragment.createErrorView("error_type_server_error", new DiscoverClickListener(subDiscoverFragment, 1)) : subDiscoverFragment.createErrorView("error_type_no_network", new DiscoverClickListener(subDiscoverFragment, 2));
                    DownloadEpisodeAdapter itemAdapter = subDiscoverFragment.mAdapter;
                    if (itemAdapter != null) {
                        FrameLayout frameLayout = itemAdapter.getEmptyLayout();
                        if (frameLayout == null) {
                            frameLayout = null;
                        }
                        if (frameLayout != null) {
                            // Made visible first because a retry click hides this same layout with
                            // setGone.
                            ViewUtils.setVisible(frameLayout);
                        }
                    }
                    DownloadEpisodeAdapter itemAdapter2 = subDiscoverFragment.mAdapter;
                    if (itemAdapter2 != null) {
                        itemAdapter2.setEmptyView(errorView);
                    }
                }
                return;
            default:
                DownloadEpisodeAdapter itemAdapter3 = subDiscoverFragment.mAdapter;
                if (itemAdapter3 != null) {
                    // Lets the user trigger load-more again instead of leaving the footer in its
                    // loading state.
                    itemAdapter3.getLoadMoreModule().loadMoreFail();
                    return;
                }
                return;
        }
    }
}
