/*
 * Binds LiveStreamInfo items into news rows, with a skeleton view while loading and an empty view
 * when there are no items. Each item's data-from type picks either an album button or a checkbox
 * whose checked state it sets, and a download task in certain states disables that checkbox. The
 * row's URL tag, taskUrls and AlbumNavigator.bindItem tie the row to the item's download task.
 * Playing items are highlighted in the accent color.
 */
package com.daldalia.xradio.news;

import android.content.Context;
import android.content.res.Resources;
import android.text.format.Formatter;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.module.LoadMoreModule;
import com.daldalia.xradio.BaseTagViewHolder;
import com.daldalia.xradio.R;
import com.daldalia.xradio.views.rvloademptyerrorview.FMBaseQuickAdapter;
import com.daldalia.xradio.views.rvloademptyerrorview.RvEmptyView;
import com.daldalia.xradio.views.rvloademptyerrorview.RvLoadingView;
import com.transsion.bean.LiveStreamInfo;
import com.transsion.exposure.view.ExposureConstraintLayout;

import java.util.HashMap;

import unnamed.AlbumNavigator;
import unnamed.DateFormatter;
import unnamed.DeviceUtils;
import unnamed.DownloadTask;
import unnamed.dp;
import unnamed.ox2;
import unnamed.zw2;

public class NewsListAdapter extends FMBaseQuickAdapter<LiveStreamInfo, NewsListAdapter.NewsViewHolder> implements LoadMoreModule {
    /**
     * Last URL bound for each download task, keyed by the task's own equality.
     */
    public HashMap<DownloadTask, String> taskUrls = new HashMap<>();


    public NewsListAdapter(Context context) {
        super(R.layout.item_news_list,
                new RvLoadingView(context, R.layout.layout_skeleton_screen_news, 1),
                new RvEmptyView(context, R.layout.view_rv_empty));
        // Taps on the album container are reported through the base adapter's child-click
        // listener, not the item click.
        addChildClickViewIds(R.id.fl_album);
    }


    public class NewsViewHolder extends BaseTagViewHolder {
        public TextView titleView;
        public TextView albumTitleView;
        public ImageView coverView;
        public CheckBox selectCheckBox;
        public FrameLayout albumContainer;
        public TextView durationView;
        public TextView sizeView;
        public TextView dateView;

        public NewsViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title_news);
            albumTitleView = itemView.findViewById(R.id.tv_album_title_news);
            coverView = itemView.findViewById(R.id.iv_circle_news);
            selectCheckBox = itemView.findViewById(R.id.cb_news);
            albumContainer = itemView.findViewById(R.id.fl_album);
            // iconView and progressView are inherited from BaseTagViewHolder and filled here from
            // this layout.
            iconView = itemView.findViewById(R.id.img_album_download);
            progressView =itemView.findViewById(R.id.item_album_list_cp);
            durationView = itemView.findViewById(R.id.tv_duration_news);
            sizeView = itemView.findViewById(R.id.tv_size_news);
            dateView = itemView.findViewById(R.id.tv_date_news);
        }

    }


    @Override
    public void convert(NewsViewHolder holder, LiveStreamInfo item) {
        ((ExposureConstraintLayout)holder.itemView).setExposureBindData(item.getTitle());
        holder.albumTitleView.setText(item.getAlbumName());
        holder.titleView.setText(item.getTitle());
        boolean isPause = false;
        if(item.getNewDownloadTask()!=null){
            int status = item.getNewDownloadTask().taskInfo.status;
            // isPause is set only for task status 1, 2 or 5; it disables the checkbox in modes 1
            // and 2.
            if(status == 5 || status == 2 || status == 1){
                isPause = true;
            }
        }
        // 0 shows the album button, 1 an unchecked checkbox and 2 a checked one; other values
        // leave the row's previous visibility from recycling.
        switch (item.getDataFromType()){
            case 0:
                holder.albumContainer.setVisibility(View.VISIBLE);
                holder.selectCheckBox.setVisibility(View.GONE);
                break;
            case 1:
                holder.albumContainer.setVisibility(View.GONE);
                holder.selectCheckBox.setVisibility(View.VISIBLE);
                holder.selectCheckBox.setChecked(false);
                holder.selectCheckBox.setEnabled(!isPause);
                break;
            case 2:
                holder.albumContainer.setVisibility(View.GONE);
                holder.selectCheckBox.setVisibility(View.VISIBLE);
                holder.selectCheckBox.setChecked(true);
                holder.selectCheckBox.setEnabled(!isPause);
                break;
            default:
                break;
        }

        final Context ctx = getContext();
        final Resources resources = ctx.getResources();

        final String duration = DateFormatter.formatDuration(item.getDuration());
        final String size = Formatter.formatFileSize(ctx, item.getSize());

        holder.durationView.setText(duration);
        holder.sizeView.setText(size);
        String url = item.getResourceUrl();
        // The holder carries the URL of the item it is now showing.
        holder.setTag(url);
        if (item.getNewDownloadTask() != null) {
            DownloadTask task = item.getNewDownloadTask();
            // When a task is bound again with the same URL as last time, updateUrl is called with
            // it and the entry removed; with a different URL nothing is called. Either way the map
            // then holds the current URL, e.g. binding task T with URL U twice calls updateUrl(U)
            // on the second bind.
            if (taskUrls.containsKey(task)) {
                if(url.equals(taskUrls.get(task))) {
                    task.updateUrl(url);
                    taskUrls.remove(task);
                }
            }
            taskUrls.put(task, url);
        }
        AlbumNavigator.bindItem(holder, item, url, false);

        holder.dateView.setText(DateFormatter.formatDate(item.getCreateTime()));
        // Loads the album cover from getAlbumUrl into coverView; the drawable passed in depends on
        // dark mode.
        zw2 builder = (zw2) com.bumptech.glide.a.t(ctx)
                .w(item.getAlbumUrl())
                .a(ox2.t0(new dp()))
                .c0(DeviceUtils.isDarkMode(getContext()) ? R.drawable.place_holder_home_dark : R.drawable.place_holder_home);
        builder.E0(holder.coverView);

        if (item.isPlaying()) {
            holder.dateView.setTextColor(resources.getColor(R.color.c_FFFF8900, null));
            holder.titleView.setTextColor(resources.getColor(R.color.c_FFFF8900, null));
        } else {
            holder.dateView.setTextColor(resources.getColor(R.color.c_66444444, null));
            holder.titleView.setTextColor(resources.getColor(R.color.main_title, null));
        }
    }

}
