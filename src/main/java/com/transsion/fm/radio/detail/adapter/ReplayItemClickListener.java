/*
 * Click handler for a replay schedule row. It reads the holder's position at click time, so a row
 * that moved since binding reports where it is now. Kind 0 calls handlePlayClick with "1"; any
 * other kind calls gotoPlay with "item".
 */
package com.transsion.fm.radio.detail.adapter;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.transsion.fm.radio.detail.model.ReplayScheduleItem;

public final class ReplayItemClickListener implements View.OnClickListener {
    // 0 handles the action button, anything else the whole item.
    public final int kind;

    public final ScheduleAdapter adapter;

    public final ReplayScheduleItem item;

    public final BaseViewHolder holder;

    public ReplayItemClickListener(ScheduleAdapter adapter, ReplayScheduleItem item, BaseViewHolder holder, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                int position = holder.getPosition();
                // ScheduleItemClickListener passes "2" at this call instead of "1".
                adapter.handlePlayClick(item, "1", position);
                return;
            }
            default: {
                int position = holder.getPosition();
                adapter.gotoPlay(item, "item", position);
                return;
            }
        }
    }
}
