/*
 * Click listener for the tab's error views that reloads operate data. Both action codes, used for
 * the no-network and the server-error views, run the same fetch.
 */
package com.transsion.fm.home.operate;

import android.view.View;

public final class OperateRetryClickListener implements View.OnClickListener {
    public final int action;
    public final OperateTabFragment fragment;

    public OperateRetryClickListener(int action, OperateTabFragment fragment) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                // Goes through the fragment's static fetch, so a retry takes the normal load path.
                OperateTabFragment.fetchOperateData(this.fragment);
                return;
            default:
                OperateTabFragment.fetchOperateData(this.fragment);
                return;
        }
    }
}
