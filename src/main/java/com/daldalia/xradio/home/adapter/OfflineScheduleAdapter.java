/*
 * Binds schedule items as timeline rows. Each row shows the station name and duration text, draws
 * timeline connector lines based on its position, and is styled as selected when its position
 * equals selectedPosition. convert is the only place that reads selectedPosition, so a changed
 * value shows only on rows bound after the change.
 */
package com.daldalia.xradio.home.adapter;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.daldalia.xradio.R;
import com.daldalia.xradio.views.TimeLineView;
import com.transsion.bean.LiveStreamInfo;

//显示主页的sc列表的adapter
public class OfflineScheduleAdapter extends BaseQuickAdapter<LiveStreamInfo, OfflineScheduleAdapter.ScheduleViewHolder> {

    /**
     * Layout position of the selected row. Positions start at 0, so -1 selects no row.
     */
    public int selectedPosition = -1;

    public OfflineScheduleAdapter() {
        super(R.layout.offline_home_schedule_rv_item);
    }

    @Override
    public void convert(OfflineScheduleAdapter.ScheduleViewHolder holder, LiveStreamInfo o) {
        holder.setText(R.id.offline_schedule_item_title, o.getStationName());
        holder.setText(R.id.offline_schedule_item_subtitle, o.getDurationText());
        // Positions are read when the row is bound. The first and last rows are found by comparing
        // with the current item count.
        int itemCount = getItemCount();
        int currPosition = holder.getLayoutPosition();
        // The first row draws only its bottom line, the last row only its top line, and middle
        // rows draw both. A list with one item takes the first branch and keeps its bottom line.
        if (currPosition == 0) {
            holder.timeline.setTopLine(false);
            holder.timeline.setBottomLine(true);
        } else if (currPosition == itemCount - 1) {
            holder.timeline.setTopLine(true);
            holder.timeline.setBottomLine(false);
        } else {
            holder.timeline.setTopLine(true);
            holder.timeline.setBottomLine(true);
        }
        boolean isSelect = selectedPosition == currPosition;
        holder.timeline.setSelect(isSelect);
        // The selected row shows a white, bold title. Every other row shows the dimmer color with
        // a normal typeface.
        holder.setTextColorRes(R.id.offline_schedule_item_title, isSelect ? R.color.c_white : R.color.c_B2FFFFFF);
        Typeface typeface = isSelect ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT;
        holder.title.setTypeface(typeface);
    }

    public class ScheduleViewHolder extends BaseViewHolder {
        public TimeLineView timeline;
        public TextView title;

        public ScheduleViewHolder(View view) {
            super(view);
            timeline = view.findViewById(R.id.offline_schedule_item_timeline);
            title = view.findViewById(R.id.offline_schedule_item_title);
        }
    }
}
