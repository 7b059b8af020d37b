package com.transsion.fm.home.subpage.online;

import androidx.lifecycle.y_2;

import app.common2.AppUtils;
import com.blankj.utilcode.util.l0_2;
import com.transsion.base.widgets.R;
import databinding.SubDiscoverBinding;
import kotlinx.coroutines.c0_2;
import kotlinx.coroutines.j0;
import listener.HeadLoadListener;

/**
 * Handles load-more for the online FM list.
 */
public final class OnlineLoadCallback implements HeadLoadListener {
    public final SubOnlineFMFragment fragment;

    public OnlineLoadCallback(SubOnlineFMFragment subOnlineFMFragment) {
        this.fragment = subOnlineFMFragment;
    }

    @Override
    public final void onLoadMore() {
        final SubOnlineFMFragment subOnlineFMFragment = this.fragment;
        if (AppUtils.getSharedInstance().isConnected()) {
            CategoryViewModel categoryViewModel = (CategoryViewModel) subOnlineFMFragment.viewModel;
            if (categoryViewModel != null) {
                // id is passed as is and may be null.
                String str = subOnlineFMFragment.id;
                c0_2.x(y_2.j(categoryViewModel), j0.b, null, new SubOnlineFMViewModel$getOnlineFMList$1(str, categoryViewModel, null), 2);
                return;
            }
            return;
        }
        l0_2.b(R.string.base_error_no_network);
        SubDiscoverBinding subDiscoverBinding = (SubDiscoverBinding) subOnlineFMFragment.binding;
        if (subDiscoverBinding != null) {
            // After 300 ms, action 0 marks the load-more as failed. Here 0 means failure, unlike
            // DiscoverStateTask where it is 1.
            subDiscoverBinding.contentView.postDelayed(new OnlineStateTask(subOnlineFMFragment, 0), 300L);
        }
    }
}
