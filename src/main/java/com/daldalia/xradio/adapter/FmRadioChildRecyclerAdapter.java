/*
 * Shows live stream entries as station rows whose name is formatted through a string resource and
 * whose text color and status icon follow the entry's playing flag.
 */
package com.daldalia.xradio.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.daldalia.xradio.R;
import com.transsion.bean.LiveStreamInfo;

public class FmRadioChildRecyclerAdapter extends BaseQuickAdapter<LiveStreamInfo, BaseViewHolder> implements LoadMoreModule {


    /**
     * Format pattern loaded lazily from the station_unit string on the first bind and reused for
     * every later row, filled with the station name.
     */
    public String stationUnitFormat;

    @Override
    public void convert(BaseViewHolder helper, LiveStreamInfo item) {
        TextView textView = helper.itemView.findViewById(R.id.tv_station_name);
        if (this.stationUnitFormat == null) {
            stationUnitFormat = textView.getContext().getString(R.string.station_unit);
        }
        item.getPs();
        textView.setText(String.format(this.stationUnitFormat, item.getStationName()));
        // Playing rows get the accent color and the play icon; other rows get the dark text color
        // and the stop icon.
        helper.setTextColorRes(R.id.tv_station_name, item.isPlaying() ? R.color.c_FFFF8900 : R.color.c_ff222222);
        helper.setImageResource(R.id.img_play, item.isPlaying() ? R.drawable.ic_status_play : R.drawable.ic_status_stop);
    }

    protected FmRadioChildRecyclerAdapter() {
        super(0);
    }
}
