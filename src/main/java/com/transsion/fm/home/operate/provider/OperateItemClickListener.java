/*
 * Sends a more-button click report for one operate item to its provider when the view is tapped.
 */
package com.transsion.fm.home.operate.provider;

import android.view.View;

import com.transsion.fm.home.operate.data.OperateItem;

public final class OperateItemClickListener implements View.OnClickListener {
    public final int kind;
	public final OperateItemProvider owner;
	public final OperateItem item;

    public OperateItemClickListener(OperateItemProvider owner, OperateItem item, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        // Both branches call reportMoreClick with the same item, so the kind passed to the
        // constructor does not change the result.
        switch (this.kind) {
            case 0:
                owner.reportMoreClick(item);
                return;
            default:
                owner.reportMoreClick(item);
                return;
        }
    }
}
