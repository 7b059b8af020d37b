/*
 * UI tasks for the operate tab fragment, chosen by action code. Action 0 installs an error view as
 * the adapter's empty view. Action 1 completes a load-more round, and any other code marks
 * load-more as ended. Each skips its work when the adapter is null.
 */
package com.transsion.fm.home.operate;

import com.transsion.base.widgets.view.DefaultErrorView;

import app.common2.AppUtils;

import adapter.ItemAdapter;

import net.ixrino.AppConfig;

import java.util.LinkedHashMap;

public final class OperateTabAction implements Runnable {
    public final int action;
    public final OperateTabFragment fragment;

    public OperateTabAction(int action, OperateTabFragment fragment) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        OperateTabFragment fragment = this.fragment;
        switch (this.action) {
            case 0:
                LinkedHashMap linkedHashMap = OperateTabFragment.tabCache;
                // This task is posted with a delay, so the fragment's attachment and context are
                // checked again before any view is built.
                if (!fragment.isDetached() && fragment.isAdded() && fragment.getContext() != null) {
                    // Connectivity picks the message: connected means a server error, disconnected
                    // means no network. Both views retry through OperateRetryClickListener.
                    DefaultErrorView errorView = AppUtils.getSharedInstance().isNetworkConnected() ? fragment.createErrorView("error_type_server_error", new OperateRetryClickListener(1, fragment)) : fragment.createErrorView("error_type_no_network", new OperateRetryClickListener(0, fragment));
                    OperateAdapter itemAdapter = fragment.getAdapter();
                    if (itemAdapter != null) {
                        itemAdapter.setEmptyView(errorView);
                    }
                }
                return;
            case 1:
                OperateAdapter itemAdapter2 = fragment.getAdapter();
                if (itemAdapter2 != null) {
                    // Completing lets the next page be requested. The default branch's loadMoreEnd
                    // instead signals that no more pages follow.
                    itemAdapter2.getLoadMoreModule().loadMoreComplete();
                    return;
                }
                return;
            default:
                OperateAdapter itemAdapter3 = fragment.getAdapter();
                if (itemAdapter3 != null) {
                    itemAdapter3.getLoadMoreModule().loadMoreEnd();
                    return;
                }
                return;
        }
    }
}
