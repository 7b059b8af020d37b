/*
 * Binds album episodes into a batch-download picker, where each row shows the title, serial
 * number, duration and size plus a selection check box. convert uses the item's attached download
 * task to decide whether the row can still be chosen. It then tags the holder with the resource
 * URL and hands the holder to AlbumNavigator.bindDownloadState, whose progress and icon views the
 * holder looks up in its constructor. The checked state comes from the item's data-from-type
 * field, so selection is carried by the data rather than by the view.
 */
package com.daldalia.xradio.libray.adapter;

import android.content.Context;
import android.text.format.Formatter;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.daldalia.xradio.BaseTagViewHolder;
import com.daldalia.xradio.R;
import com.lzy.okgo.model.Progress;
import com.transsion.bean.LiveStreamInfo;
import com.transsion.exposure.view.ExposureConstraintLayout;

import unnamed.AlbumNavigator;
import unnamed.DateFormatter;

public class BatchDownloadAdapter extends BaseQuickAdapter<LiveStreamInfo, BatchDownloadAdapter.BatchDownloadViewHolder>
    implements LoadMoreModule{
    public BatchDownloadAdapter() {
        super(R.layout.item_batch_download_list);
    }

    @Override
    public void convert(BatchDownloadViewHolder holder, LiveStreamInfo item) {
        ((ExposureConstraintLayout)holder.itemView).setExposureBindData(item.getTitle());
        holder.titleView.setText(item.getTitle());
        boolean isDownLoading = false;
        if (item.getNewDownloadTask() != null) {
            int status = item.getNewDownloadTask().progress.status;
            // A task that is finished, loading, waiting or paused hides the check box. INVISIBLE
            // rather than GONE keeps the box's space, so the row's other views do not shift.
            isDownLoading = status == Progress.FINISH || status == Progress.LOADING
                || status == Progress.WAITING || status == Progress.PAUSE;
        }
        if (isDownLoading) {
            holder.checkBox.setVisibility(View.INVISIBLE);
        } else {
            holder.checkBox.setVisibility(View.VISIBLE);
        }
        // The tag ties this recycled holder to the item's resource URL. The same URL is passed to
        // bindDownloadState on the next statement.
        holder.setTag(item.getResourceUrl());

        AlbumNavigator.bindDownloadState(holder, item, item.getResourceUrl(), true);

        // Type 1 checks the box and type 0 clears it. Any other value leaves whatever checked
        // state the recycled view last had.
        switch (item.getDataFromType()) {
            case 1:
                holder.checkBox.setChecked(true);
                break;
            case 0:
                holder.checkBox.setChecked(false);
                break;
        }
        long timeDuration = item.getDuration();
        Context ctx = getContext();
        String durationText = DateFormatter.formatDuration(timeDuration);
        String sizeText = Formatter.formatFileSize(ctx, item.getSize());
        holder.durationView.setText(durationText);
        holder.sizeView.setText(sizeText);
        // Appending an empty string turns the serial number into text, so setText receives a
        // CharSequence rather than a numeric argument.
        holder.serialView.setText(item.getSerialNum() + "");
    }

    /**
     * An inner, non-static class. The progressView and iconView fields it assigns belong to
     * BaseTagViewHolder and are what the download-state binding works with.
     */
    public class BatchDownloadViewHolder extends BaseTagViewHolder {
        public CheckBox checkBox;
        public TextView titleView;
        public TextView serialView;
        public TextView durationView;
        public TextView sizeView;
        public BatchDownloadViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.cb_download);
            titleView = itemView.findViewById(R.id.tv_title_downlaod);
            serialView = itemView.findViewById(R.id.tv_serial_downlaod);
            durationView = itemView.findViewById(R.id.tv_duration_download);
            sizeView = itemView.findViewById(R.id.tv_size_download);
            progressView = itemView.findViewById(R.id.item_album_list_cp);
            iconView = itemView.findViewById(R.id.img_album_download);
        }
    }

}
