/*
 * Deferred state change for the online FM list, posted by OnlineLoadCallback and
 * OnlineDataCallback. Code 0 marks the adapter's load-more as failed. Any other code, if the
 * fragment is still attached with a context, sets an error view on the adapter, chosen by
 * connectivity at run time, with an OnlineClickListener as its retry button.
 */
package com.transsion.fm.home.subpage.online;

import adapter.ItemAdapter;
import app.common2.AppUtils;
import com.transsion.base.widgets.view.DefaultErrorView;

public final class OnlineStateTask implements Runnable {
    public final int action;
    public final SubOnlineFMFragment fragment;

    public OnlineStateTask(SubOnlineFMFragment subOnlineFMFragment, int action) {
        this.action = action;
        this.fragment = subOnlineFMFragment;
    }

    // Action 0 marks the load-more as failed; any other action shows the error view
    @Override
    public final void run() {
        final SubOnlineFMFragment subOnlineFMFragment = this.fragment;
        switch (this.action) {
            case 0:
                ItemAdapter itemAdapter = subOnlineFMFragment.getMAdapter();
                if (itemAdapter != null) {
                    itemAdapter.getLoadMoreModule().loadMoreFail();
                    return;
                }
                return;
            default:
                // The task runs after a delay, so the fragment may have been detached in the
                // meantime; in that case nothing is shown.
                if (!subOnlineFMFragment.isDetached() && subOnlineFMFragment.isAdded() && subOnlineFMFragment.getContext() != null) {
                    boolean connected = AppUtils.getSharedInstance().isConnected();
                    // When connected this gives the server error view with retry code 1; offline
                    // it gives the no-network view with code 2.
                    DefaultErrorView errorView = connected ? subOnlineFMFragment.createErrorView("error_type_server_error", new OnlineClickListener(subOnlineFMFragment, 1)) : subOnlineFMFragment.createErrorView("error_type_no_network", new OnlineClickListener(subOnlineFMFragment, 2));
                    ItemAdapter itemAdapter2 = subOnlineFMFragment.getMAdapter();
                    if (itemAdapter2 != null) {
                        itemAdapter2.setEmptyView(errorView);
                    }
                }
                return;
        }
    }
}
