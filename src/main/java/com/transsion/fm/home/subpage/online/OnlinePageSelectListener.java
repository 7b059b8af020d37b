/*
 * Reacts to a page selection in the online FM list by checking the position against the adapter's
 * data. It returns early when there is no adapter, when the position is at or past the end, or
 * when the item there is null, and otherwise ends with no further effect.
 */
package com.transsion.fm.home.subpage.online;

import adapter.ItemAdapter;
import app.callback.IndexListener;
import com.transsion.base.common.data.bean.Content;

import java.util.List;

public final class OnlinePageSelectListener implements IndexListener {
    public final SubOnlineFMFragment fragment;

    public OnlinePageSelectListener(SubOnlineFMFragment subOnlineFMFragment) {
        this.fragment = subOnlineFMFragment;
    }

    @Override
    public final void onPageSelected(int position) {
        SubOnlineFMFragment subOnlineFMFragment = this.fragment;
        ItemAdapter itemAdapter = subOnlineFMFragment.getMAdapter();
        List list = itemAdapter != null ? itemAdapter.getData() : null;
        // With no adapter or data the bound is 0, so every position returns here; the bound also
        // keeps get(position) below from reading past the end.
        if (position >= (list != null ? list.size() : 0)) {
            return;
        }
        ItemAdapter itemAdapter2 = subOnlineFMFragment.getMAdapter();
        if (((Content) (itemAdapter2 != null ? itemAdapter2.getData().get(position) : null)) == null) {
            return;
        }
    }
}
