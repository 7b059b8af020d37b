/*
 * Shows saved recordings as rows with the station name, formatted duration and creation time, and
 * supports two selection states on top of the normal playback display. selectionMode and
 * selectedInfo are public state read in convert. Their setters change them and redraw every row
 * with notifyDataSetChanged. With neither set, rows show a play-status icon. With only
 * selectedInfo set, only the row whose resource URL matches is checked. Leaving selection mode
 * also clears selectedInfo.
 */
package com.daldalia.xradio.libray.adapter;

import android.content.res.Resources;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.daldalia.xradio.R;
import com.transsion.bean.LiveStreamInfo;

import unnamed.DeviceUtils;

public class DownloadRecorderAdapter extends BaseQuickAdapter<LiveStreamInfo, DownloadRecorderAdapter.DownloadViewHolder>
    implements LoadMoreModule {

    /**
     * When true, every row shows a checked box whatever selectedInfo holds.
     */
    public boolean selectionMode;
    /**
     * The single chosen item. Rows match it by resource URL rather than by identity, so any item
     * with an equal URL counts as selected.
     */
    public LiveStreamInfo selectedInfo;

    public DownloadRecorderAdapter() {
        super(R.layout.saved_list_item);
    }

    @Override
    public void convert(DownloadViewHolder holder, LiveStreamInfo item) {
        DownloadViewHolder.getNameView(holder).setText(item.getStationName());

        // The size view is filled with the formatted duration, not a byte count.
        DownloadViewHolder.getSizeView(holder).setText(DeviceUtils.formatDuration(getContext(), item.getDuration()));

        DownloadViewHolder.getTimeView(holder).setText(DeviceUtils.formatTime(getContext(), item.getCreateTime()));

        // Selection mode marks every row checked, applies the playing colour and returns before
        // the playing icon is applied.
        if (selectionMode) {
            DownloadViewHolder.getCheckBox(holder).setVisibility(View.VISIBLE);
            DownloadViewHolder.getPlayIcon(holder).setVisibility(View.GONE);
            DownloadViewHolder.getCheckBox(holder).setChecked(true);
            DownloadViewHolder.getNameView(holder).setTextColor(getContext().getResources().getColor(item.isPlaying() ? R.color.c_FFFF8900 : R.color.main_title));
            return;
        } else if (selectedInfo != null) {
            DownloadViewHolder.getCheckBox(holder).setVisibility(View.VISIBLE);
            DownloadViewHolder.getPlayIcon(holder).setVisibility(View.GONE);
            // Requires the item's resource URL to be non-null. The box is checked only when that
            // URL equals the selected item's URL.
            if (item.getResourceUrl().equals(selectedInfo.getResourceUrl()))
                DownloadViewHolder.getCheckBox(holder).setChecked(true);
            else
                DownloadViewHolder.getCheckBox(holder).setChecked(false);

        } else {
            DownloadViewHolder.getCheckBox(holder).setVisibility(View.GONE);
            DownloadViewHolder.getPlayIcon(holder).setVisibility(View.VISIBLE);
        }

        // Reached in the single-selection and normal cases. The orange colour and play drawable
        // mark the item reported as playing, and the stop drawable marks all others.
        Resources resources = getContext().getResources();
        boolean playing = item.isPlaying();
        DownloadViewHolder.getNameView(holder).setTextColor(resources.getColor(playing ? R.color.c_FFFF8900 : R.color.main_title));
        DownloadViewHolder.getPlayIcon(holder).setImageResource(playing ? R.drawable.ic_status_play : R.drawable.ic_status_stop);

    }

    public void setSelectedInfo(LiveStreamInfo info) {
        this.selectedInfo = info;
        notifyDataSetChanged();
    }

    public void setSelectionMode(boolean selectionMode) {
        // Turning selection mode off also forgets the single selection, so rows fall back to the
        // play-icon layout rather than showing check boxes.
        this.selectionMode = selectionMode;
        if (!selectionMode)
            this.selectedInfo = null;
        notifyDataSetChanged();
    }

    /**
     * A static holder that looks up the row views once. The static getters return the fields
     * unchanged.
     */
    public static class DownloadViewHolder extends BaseViewHolder {
        public TextView nameView;
        public TextView sizeView;
        public TextView timeView;
        public CheckBox checkBox;
        public final ImageView playIcon;

        public DownloadViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.saveName);
            sizeView = itemView.findViewById(R.id.size);
            timeView = itemView.findViewById(R.id.time);
            checkBox = itemView.findViewById(R.id.selected);
            playIcon = itemView.findViewById(R.id.play);
        }

        public static TextView getNameView(DownloadViewHolder holder) {
            return holder.nameView;
        }

        public static TextView getSizeView(DownloadViewHolder holder) {
            return holder.sizeView;
        }

        public static TextView getTimeView(DownloadViewHolder holder) {
            return holder.timeView;
        }

        public static CheckBox getCheckBox(DownloadViewHolder holder) {
            return holder.checkBox;
        }

        public static ImageView getPlayIcon(DownloadViewHolder holder) {
            return holder.playIcon;
        }
    }
}
