/*
 * Load-more listener for the discover sub-page list. When the device reports a connection it asks
 * the fragment's DiscoverViewModel for more data: the trending list when the fragment carries a
 * recommend config, otherwise the category list for its content id. Offline it shows a no-network
 * toast and, after 300 ms, posts DiscoverStateTask with code 1 so the list's load-more footer is
 * marked failed.
 */
package com.transsion.fm.home.subpage.discover;


import app.common2.AppUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.transsion.base.widgets.R;
import databinding.SubDiscoverBinding;
import listener.HeadLoadListener;

public final class DiscoverLoadCallback implements HeadLoadListener {
    public final SubDiscoverFragment fragment;

    public DiscoverLoadCallback(SubDiscoverFragment subDiscoverFragment) {
        this.fragment = subDiscoverFragment;
    }

    @Override
    public final void onLoadMore() {
        SubDiscoverFragment discoverFragment = this.fragment;
        if (AppUtils.getSharedInstance().isConnected()) {
            String str = discoverFragment.recommendConfig;
            // Without a recommend config the plain category list is loaded
            if (str == null || str.length() == 0) {
                DiscoverViewModel discoverViewModel = (DiscoverViewModel) discoverFragment.getViewModel();
                if (discoverViewModel != null) {
                    String str2 = discoverFragment.contentId;
                    discoverViewModel.getCategoryList(str2);
                }
            } else {
                DiscoverViewModel discoverViewModel2 = (DiscoverViewModel) discoverFragment.getViewModel();
                if (discoverViewModel2 != null) {
                    String str3 = discoverFragment.recommendConfig;
                    // The check above already ruled out null; this fallback only guarantees a
                    // non-null argument.
                    if (str3 == null) {
                        str3 = "";
                    }
                    discoverViewModel2.getTrendingList(str3);
                }
            }
        } else {
            ToastUtils.showShort(R.string.base_error_no_network);
            SubDiscoverBinding subDiscoverBinding = (SubDiscoverBinding) discoverFragment.getBinding();
            if (subDiscoverBinding != null) {
                // Posting on the content view runs the task on the UI thread after the toast;
                // nothing is posted once the binding is gone.
                subDiscoverBinding.contentView.postDelayed(new DiscoverStateTask(discoverFragment, 1), 300L);
            }
        }
    }
}
