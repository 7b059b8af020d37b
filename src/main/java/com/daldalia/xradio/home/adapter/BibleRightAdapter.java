/*
 * Lists episodes for the right-hand pane with title, formatted duration, file size and download
 * state, paged via LoadMoreModule. Each bind tags the holder with the episode's resource URL and
 * records the episode's download task against that URL in downloadTaskUrls. clearDownloadTasks
 * hands the whole map to DownloadTaskRegistry.releaseAll. Taps on the album frame go to the child
 * click listener.
 */
package com.daldalia.xradio.home.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.format.Formatter;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.daldalia.xradio.BaseTagViewHolder;
import com.daldalia.xradio.R;
import com.transsion.bean.LiveStreamInfo;

import java.util.HashMap;

import unnamed.AlbumNavigator;
import unnamed.DateFormatter;
import unnamed.DownloadTask;
import unnamed.DownloadTaskRegistry;

public class BibleRightAdapter extends BaseQuickAdapter<LiveStreamInfo, BibleRightAdapter.RightViewHolder> implements LoadMoreModule {
    /**
     * Keyed by task, so each task maps to the URL from its latest bind. Filled by convert and
     * passed on by clearDownloadTasks.
     */
    public HashMap<DownloadTask, String> downloadTaskUrls = new HashMap<>();

    public BibleRightAdapter() {
        super(R.layout.item_bible_detail_right);
        // Registering fl_album sends taps on it to the item child click listener.
        addChildClickViewIds(R.id.fl_album);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void convert(RightViewHolder holder, LiveStreamInfo item) {
        holder.title.setText(item.getTitle());

        Context context = getContext();
        final String duration = DateFormatter.formatDuration(item.getDuration());
        final String size = Formatter.formatFileSize(context, item.getSize());
        holder.duration.setText(duration);
        holder.size.setText(size);

        String url = item.getResourceUrl();
        // The holder carries the URL of the episode it shows now; recycling overwrites it with the
        // new row's URL.
        holder.setTag(url);

        if (item.getNewDownloadTask() != null) {
            // 同一任务已登记相同url时先释放，再重新登记
            DownloadTask task = item.getNewDownloadTask();
            if (downloadTaskUrls.containsKey(task) && url.equals(downloadTaskUrls.get(task))) {
                task.detachUrl(url);
                downloadTaskUrls.remove(task);
            }
            // After the check above, the map holds this task with the current URL, whether the
            // task was absent, bound to another URL, or detached just before.
            downloadTaskUrls.put(task, url);

        }
        AlbumNavigator.bindDownloadState(holder, item, url, false);

        if (item.isPlaying() || item.isLoading()) {
            holder.title.setTextColor(context.getResources().getColor(R.color.c_FFFF8900, null));
        } else {
            holder.title.setTextColor(context.getResources().getColor(R.color.main_title, null));
        }
    }

    /**
     * Passes the task-to-URL map built up by convert to the registry in one call.
     */
    public void clearDownloadTasks() {
        DownloadTaskRegistry.releaseAll(downloadTaskUrls);
    }

    /** The rows are the adapter's own holder (an inner class, which the base adapter can't make by reflection). */
    @NonNull
    @Override
    protected RightViewHolder createBaseViewHolder(@NonNull View view) {
        return new RightViewHolder(view);
    }

    public class RightViewHolder extends BaseTagViewHolder {
        public TextView title;
        public TextView duration;
        public TextView size;

        public RightViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_album_title);

            // iconView and progressView come from BaseTagViewHolder and are pointed here at this
            // layout's download icon and progress view.
            iconView = itemView.findViewById(R.id.img_album_download);
            progressView = itemView.findViewById(R.id.item_album_list_cp);
            duration = itemView.findViewById(R.id.duration_album_info);
            size = itemView.findViewById(R.id.size_album_info);
        }
    }
}
