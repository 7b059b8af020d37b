/*
 * Click handler for the online FM sub-page, with behaviour chosen by an action code set at
 * construction. Code 0 finishes the host activity when one is still attached; every other code
 * removes the adapter's empty view and calls requestOnlineFMList to fetch again. OnlineStateTask
 * creates codes 1 and 2 for its server-error and no-network retry buttons, which act the same
 * here.
 */
package com.transsion.fm.home.subpage.online;

import android.app.Activity;
import android.view.View;

import adapter.ItemAdapter;

public final class OnlineClickListener implements View.OnClickListener {
    public final int action;
    public final SubOnlineFMFragment fragment;

    public OnlineClickListener(SubOnlineFMFragment subOnlineFMFragment, int action) {
        this.action = action;
        this.fragment = subOnlineFMFragment;
    }

    // Action 0 closes the page; any other action removes the empty view and reloads
    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                Activity activity = this.fragment.getActivity();
                if (activity != null) {
                    activity.finish();
                    return;
                }
                return;
            case 1:
                final SubOnlineFMFragment subOnlineFMFragment = this.fragment;
                ItemAdapter itemAdapter = subOnlineFMFragment.getMAdapter();
                if (itemAdapter != null) {
                    // Removing the error view first keeps it from showing over the list while the
                    // request runs; the request is still sent when there is no adapter.
                    itemAdapter.removeEmptyView();
                }
                subOnlineFMFragment.requestOnlineFMList();
                return;
            default:
                final SubOnlineFMFragment subOnlineFMFragment2 = this.fragment;
                ItemAdapter itemAdapter2 = subOnlineFMFragment2.getMAdapter();
                if (itemAdapter2 != null) {
                    itemAdapter2.removeEmptyView();
                }
                subOnlineFMFragment2.requestOnlineFMList();
                return;
        }
    }
}
