/*
 * Load-more listener for the online FM list. Online, it calls the fragment's requestOnlineFMList,
 * but only when the fragment has a CategoryViewModel. Offline it shows a no-network toast and, 300
 * ms later, posts OnlineStateTask with code 0 to mark load-more as failed.
 */
package com.transsion.fm.home.subpage.online;

import app.common2.AppUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.transsion.base.widgets.R;
import databinding.SubDiscoverBinding;
import listener.HeadLoadListener;

public final class OnlineLoadCallback implements HeadLoadListener {
    public final SubOnlineFMFragment fragment;

    public OnlineLoadCallback(SubOnlineFMFragment subOnlineFMFragment) {
        this.fragment = subOnlineFMFragment;
    }

    @Override
    public final void onLoadMore() {
        final SubOnlineFMFragment subOnlineFMFragment = this.fragment;
        if (AppUtils.getSharedInstance().isConnected()) {
            // With no view model nothing is requested and the footer is left in its current state.
            CategoryViewModel categoryViewModel = (CategoryViewModel) subOnlineFMFragment.getViewModel();
            if (categoryViewModel != null) {
                // The fragment's request loads the view model's current page with the fragment's id.
                subOnlineFMFragment.requestOnlineFMList();
                return;
            }
            return;
        }
        ToastUtils.showShort(R.string.base_error_no_network);
        SubDiscoverBinding subDiscoverBinding = (SubDiscoverBinding) subOnlineFMFragment.getBinding();
        if (subDiscoverBinding != null) {
            // Posted on the content view so the state change runs on the UI thread after the
            // toast; skipped once the binding is gone.
            subDiscoverBinding.contentView.postDelayed(new OnlineStateTask(subOnlineFMFragment, 0), 300L);
        }
    }
}
