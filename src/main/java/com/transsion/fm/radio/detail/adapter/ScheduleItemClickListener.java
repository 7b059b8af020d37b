/*
 * Click handler for a RadioScheduleItem row. Kind 0 calls handlePlayClick with "2"; any other kind
 * calls gotoPlay with "item". Both read the holder's position on each click rather than fixing it
 * at bind time.
 */
package com.transsion.fm.radio.detail.adapter;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.transsion.fm.radio.detail.model.RadioScheduleItem;

public final class ScheduleItemClickListener implements View.OnClickListener {
    // 0 handles the action button, anything else the whole item.
    public final int kind;

    public final ScheduleAdapter adapter;

    public final RadioScheduleItem item;

    public final BaseViewHolder holder;

    public ScheduleItemClickListener(ScheduleAdapter adapter, RadioScheduleItem item, BaseViewHolder holder, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public final void onClick(View it) {
        switch (kind) {
            case 0: {
                int position = holder.getPosition();
                // ReplayItemClickListener passes "1" for the same call, so handlePlayClick
                // receives a different marker for each item type.
                adapter.handlePlayClick(item, "2", position);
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
