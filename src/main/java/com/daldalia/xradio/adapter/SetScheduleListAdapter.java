/*
 * Builds the schedule picker list for a popup, mixing day title rows (type 1) and show rows (type
 * 2) from live stream entries. The day, show name and show time taken from the LocalFmInfo at
 * construction decide which show row is highlighted and radio-checked when it binds. Tapping a
 * show row moves selectedPosition, redraws the whole list, reports the chosen entry through the
 * popup's click listener and refreshes the popup.
 */
package com.daldalia.xradio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.daldalia.xradio.BaseTagViewHolder;
import com.daldalia.xradio.R;
import com.daldalia.xradio.bean.LocalFmInfo;
import com.daldalia.xradio.views.ShowSetSchedulePopup;
import com.transsion.bean.LiveStreamInfo;

public class SetScheduleListAdapter extends BaseMultiItemQuickAdapter<LiveStreamInfo, SetScheduleListAdapter.ScheduleViewHolder> implements LoadMoreModule {
    public ShowSetSchedulePopup popup;

    /**
     * Layout position of the checked show row. It is set either during bind by a row that matches
     * the saved schedule or by a tap.
     */
    public int selectedPosition;
    public String day;
    public String showName;
    public String showTime;
    public int mainTitleColor;
    public int highlightColor;

    public SetScheduleListAdapter(Context context, ShowSetSchedulePopup popup, LocalFmInfo localFmInfo) {
        this.popup = popup;
        // With no LocalFmInfo, day, showName and showTime stay null and matchesSchedule never
        // succeeds, so no row is highlighted until a tap.
        if (null != localFmInfo) {
            day = localFmInfo.getDay();
            showName = localFmInfo.getShowName();
            showTime = localFmInfo.getShowTime();
        }
        mainTitleColor = context.getResources().getColor(R.color.main_title, null);
        highlightColor = context.getResources().getColor(R.color.c_FFFF8900, null);
        // View type 1 is a day header and type 2 a selectable show row; convert switches on the
        // same numbers.
        addItemType(1, R.layout.set_schedule_rv_item_title);
        addItemType(2, R.layout.set_schedule_rv_item_content);
    }


    @Override
    public void convert(ScheduleViewHolder holder, LiveStreamInfo item) {
        switch (item.getMultiItemType()) {
            case 1:
                holder.titleView.setText(item.getTitle());
                break;
            case 2:
                holder.nameView.setText(item.getStationName());
                holder.timeView.setText(item.getDurationText());
                // A matching row claims selectedPosition, so the radio check below follows the
                // saved schedule on first display.
                if (matchesSchedule(item)) {
                    holder.layoutView.setBackgroundResource(R.color.ripple_color);
                    selectedPosition = holder.getLayoutPosition();
                } else {
                    holder.layoutView.setBackground(null);
                }
                if (holder.getLayoutPosition() == selectedPosition) {
                    holder.radioButton.setChecked(true);
                } else {
                    holder.radioButton.setChecked(false);
                }


                int px = 0;
                // Only the last row gets a bottom margin, taken from the play_info_padding_start
                // dimension; every other row is reset to zero.
                if (holder.getLayoutPosition() == getItemCount() - 1) {
                    px = (int) getContext().getResources().getDimension(R.dimen.play_info_padding_start);
                }
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.layoutView.getLayoutParams();
                params.bottomMargin = px;
                holder.layoutView.setLayoutParams(params);
                break;
        }

        holder.itemView.setOnClickListener(item1 -> {
            // Clicks on title rows are ignored.
            if (holder.getItemViewType() == 2) {
                selectedPosition = holder.getLayoutPosition();
                notifyDataSetChanged();
                popup.clickListener.onItemSelected(getItem(selectedPosition));
                popup.refresh();
            }
        });
    }

    /**
     * True only when the title, station name and duration text all equal the saved day, show name
     * and show time; a null field on the item gives false.
     */
    public final boolean matchesSchedule(LiveStreamInfo item) {
        return item.getTitle() != null && item.getTitle().equals(day) && item.getStationName() != null && item.getStationName().equals(showName) && item.getDurationText() != null && item.getDurationText().equals(showTime);
    }

    public class ScheduleViewHolder extends BaseTagViewHolder {

        public TextView titleView;
        public TextView nameView;
        public TextView timeView;
        public RadioButton radioButton;
        public View layoutView;

        public ScheduleViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.item_set_schedule_title);
            nameView = view.findViewById(R.id.item_set_schedule_name);
            timeView = view.findViewById(R.id.item_set_schedule_time);
            radioButton = view.findViewById(R.id.item_set_schedule_radio);
            layoutView = view.findViewById(R.id.item_set_schedule_layout);
        }
    }
}
