/*
 * Binds LiveStreamInfo items into rows of a list that has skeleton-loading and empty views. A full
 * bind fills in cover, title, size, date, highlight and playback progress, while a payload bind
 * only acts on the Integer 1 and then just re-keys the row and refreshes its download state. Both
 * paths tag the holder with a key, record each DownloadTask in taskUrls against the key last used
 * for it, and pass that key to AlbumNavigator.bindDownloadState. PlaylistManager's current stream
 * and PlayManager's playing flag decide which row is highlighted and animated. clearTasks hands
 * the accumulated task map to DownloadTaskRegistry.releaseAll.
 */
package com.daldalia.xradio.play.playlistpopup;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.daldalia.xradio.BaseTagViewHolder;
import com.daldalia.xradio.R;
import com.daldalia.xradio.core.MainApp;
import com.daldalia.xradio.play.PlayManager;
import com.daldalia.xradio.utils.ImageLoader;
import com.daldalia.xradio.views.CircleProgressBar;
import com.daldalia.xradio.views.rvloademptyerrorview.FMBaseQuickAdapter;
import com.daldalia.xradio.views.rvloademptyerrorview.RvEmptyView;
import com.daldalia.xradio.views.rvloademptyerrorview.RvLoadingView;
import com.transsion.bean.LiveStreamInfo;

import java.util.HashMap;
import java.util.List;

import unnamed.DateFormatter;
import unnamed.AlbumNavigator;
import unnamed.DeviceUtils;
import unnamed.DownloadTask;
import unnamed.DownloadTaskRegistry;
import com.bumptech.glide.RequestBuilder;
import unnamed.PlaylistManager;

public class PlayAlbumListAdapter
        extends FMBaseQuickAdapter<LiveStreamInfo, PlayAlbumListAdapter.ListViewHolder>
        implements LoadMoreModule {
    /**
     * Used for Glide requests, resource colors, strings and file-size formatting during binds.
     */
    public Context context;
    /**
     * Maps each download task seen while binding to the key it was last registered under. Each put
     * replaces the task's previous entry, so the map holds at most one key per task.
     */
    public HashMap<DownloadTask, String> taskUrls = new HashMap<>();
    /**
     * Read only by onPayload. While true, payload binds still re-tag rows and update taskUrls but
     * skip bindDownloadState. Nothing in this class changes it.
     */
    public boolean isLoading = false;
    /**
     * Its isPlaying() decides whether the highlighted row's position animation and overlay are
     * shown.
     */
    public PlayManager playManager;

    public PlayAlbumListAdapter(Context context) {
        // The loading view inflates the skeleton layout and the empty view inflates the
        // empty-detail layout. Both are handed to FMBaseQuickAdapter along with the row layout.
        super(R.layout.play_list_item_album_info_list,
                new RvLoadingView(context,
                        R.layout.layout_skeleton_screen_play_list, 1),
                new RvEmptyView(context, R.layout.view_rv_empty_show_detail));
        // Registers fl_album for item child clicks, so taps on that view reach the adapter's
        // child-click listener.
        addChildClickViewIds(R.id.fl_album);
        this.context = context;
        playManager = PlayManager.getInstance(MainApp.getInstance());
    }

    /**
     * Partial rebind for one payload. Only an int equal to 1 does anything, and the cast throws
     * ClassCastException for a payload that is not an Integer. The key here is the resource URL
     * plus the album id, which differs from the key the full bind uses. A payload update therefore
     * re-tags the row under another key.
     */
    private void onPayload(LiveStreamInfo item, ListViewHolder holder, Object i) {
        if (((int) i) == 1) {
            String key = item.getResourceUrl() + item.getAlbumId();
            holder.setTag(key);
            if (item.getNewDownloadTask() != null) {
                DownloadTask downloadTask = item.getNewDownloadTask();
                // A task maps to at most one key. The listener under the stored key is removed, and
                // the put below then records this one.
                if (taskUrls.containsKey(downloadTask)) {
                    if (key.equals(taskUrls.get(downloadTask))) {
                        downloadTask.unregister(key);
                        taskUrls.remove(downloadTask);
                    } else {
                        downloadTask.unregister(taskUrls.get(downloadTask));
                    }
                }
                taskUrls.put(downloadTask, key);
            }
            // Skipped while isLoading is true. The tag and the task map above are still updated.
            if (!isLoading) {
                AlbumNavigator.bindDownloadState(holder, item, key, false);
            }
        }
    }

    @Override
    public void convert(ListViewHolder holder, LiveStreamInfo item) {
        String albumUrl;
        String station = item.getAlbumUrl();
        // Prefers the resource image URL and falls back to the album URL when the first is null or
        // empty.
        albumUrl = !TextUtils.isEmpty(item.getResourceImgUrl()) ? item.getResourceImgUrl() : station;
        RequestBuilder<android.graphics.drawable.Drawable> requestBuilder = Glide.with(context)
                .load(albumUrl).apply(ImageLoader.getImageOptions());
        // The placeholder drawable follows the dark-mode check so the blank cover matches the
        // theme while the image loads.
        requestBuilder = DeviceUtils.isDarkMode(getContext()) ?
                requestBuilder.placeholder(R.drawable.place_holder_home_dark) :
                requestBuilder.placeholder(R.drawable.place_holder_home);
        requestBuilder.into(holder.cover);

        holder.title.setText(item.getTitle());
        Resources resources = context.getResources();
        // This color is provisional: the current-stream check further down sets the title color
        // again and so decides the final one.
        if (item.isPlaying()) {
            holder.title.setTextColor(resources.getColor(R.color.c_FFFF8900));
        } else {
            holder.title.setTextColor(resources.getColor(R.color.main_title));
        }

        String size = Formatter.formatFileSize(context, item.getSize());
        holder.size.setText(size);

        // Full-bind key: the resource URL with a fixed class-name suffix. It becomes the holder
        // tag, the task's value in taskUrls and the key passed to bindDownloadState.
        String albumId = item.getResourceUrl() + "PlayAlbumListAdapter";

        holder.setTag(albumId);
        // Same bookkeeping as onPayload. A task already stored under this key is unregistered and
        // dropped, a task stored under another key has that key unregistered, and then the put
        // records this key.
        if (item.getNewDownloadTask() != null) {
            DownloadTask downloadTask = item.getNewDownloadTask();
            if (taskUrls.containsKey(downloadTask)) {
                if (albumId.equals(taskUrls.get(downloadTask))) {
                    downloadTask.unregister(albumId);
                    taskUrls.remove(downloadTask);
                } else {
                    downloadTask.unregister(taskUrls.get(downloadTask));
                }
            }
            taskUrls.put(downloadTask, albumId);
        }

        AlbumNavigator.bindDownloadState(holder, item, albumId, false);

        holder.date.setText(DateFormatter.formatDate(item.getPubTime()));
        // Read once per bind. Each comparison checks that the item's URL is non-empty before the
        // current stream's URL is read, so the current stream is dereferenced only for items that
        // have a resource URL.
        LiveStreamInfo mCurrentLiveStreamInfo = PlaylistManager.getInstance().getCurrentStreamInfo();
        // Current-stream row: title, duration and date turn orange. The position animation and its
        // dark overlay show only while PlayManager reports playing, otherwise they are paused and
        // gone.
        if (!TextUtils.isEmpty(item.getResourceUrl()) &&
                TextUtils.equals(item.getResourceUrl(), mCurrentLiveStreamInfo.getResourceUrl())) {
            holder.title.setTextColor(context.getResources().getColor(R.color.c_FFFF8900, null));
            holder.duration.setTextColor(context.getResources().getColor(R.color.c_FFFF8900, null));
            holder.date.setTextColor(context.getResources().getColor(R.color.c_FFFF8900, null));
            if (playManager.isPlaying()) {
                holder.positionAnim.playAnimation();
                holder.positionAnim.setVisibility(View.VISIBLE);
                holder.blackView.setVisibility(View.VISIBLE);
            } else {
                holder.positionAnim.pauseAnimation();
                holder.positionAnim.setVisibility(View.GONE);
                holder.blackView.setVisibility(View.GONE);
            }
        } else {
            // Any other row is reset to default colors with the animation paused and hidden. This
            // also clears highlight state left on a recycled holder.
            holder.title.setTextColor(context.getResources().getColor(R.color.main_title, null));
            holder.duration.setTextColor(context.getResources().getColor(R.color.c_66444444, null));
            holder.date.setTextColor(context.getResources().getColor(R.color.c_66444444, null));
            holder.positionAnim.pauseAnimation();
            holder.positionAnim.setVisibility(View.GONE);
            holder.blackView.setVisibility(View.GONE);
        }
        // The progress is divided by 1000 before it is compared with duration and subtracted from
        // it; for example 90000 becomes 90.
        long playingProgress = item.getPlayIngProgress() / 1000;
        long duration = item.getDuration();
        // Play state 0 shows either the total duration or the progress ring. Any other state shows
        // the has_played text instead.
        if (item.getPlayState() == 0) {
            // No progress yet: the ring is hidden and the plain duration is shown, with an icon
            // colored by whether this is the current stream.
            if (playingProgress == 0) {
                holder.progressBar.setVisibility(View.INVISIBLE);
                holder.durationIcon.setVisibility(View.VISIBLE);
                holder.duration.setText(DateFormatter.formatDuration(duration));
                if (!TextUtils.isEmpty(item.getResourceUrl()) &&
                        TextUtils.equals(item.getResourceUrl(), mCurrentLiveStreamInfo.getResourceUrl())) {
                    holder.durationIcon.setImageResource(R.drawable.list_play_list_yellow_duration);
                } else {
                    holder.durationIcon.setImageResource(R.drawable.list_duration);
                }
            } else {
                holder.durationIcon.setVisibility(View.INVISIBLE);
                holder.progressBar.setVisibility(View.VISIBLE);
                // Percent of duration, truncated by the int cast: 90 of 600 gives 15. A result
                // below 1, such as 3 of 600 giving 0.5 and then 0, is raised to 1, so a started
                // item never shows an empty ring.
                int progress = (int) ((playingProgress / (float) duration) * 100);
                if (progress < 1) {
                    progress = 1;
                }
                holder.progressBar.setProgress(progress);
                if (!TextUtils.isEmpty(item.getResourceUrl()) &&
                        TextUtils.equals(item.getResourceUrl(), mCurrentLiveStreamInfo.getResourceUrl())) {
                    holder.progressBar.setProgressStartColor(context.getColor(R.color.c_FF8900));
                    holder.progressBar.setProgressEndColor(context.getColor(R.color.c_FF8900));
                    holder.progressBar.setProgressBackgroundColor(context.getColor(R.color.c_FF8900));
                } else {
                    holder.progressBar.setProgressStartColor(context.getColor(R.color.c_FFA1A1A1));
                    holder.progressBar.setProgressEndColor(context.getColor(R.color.c_FFA1A1A1));
                    holder.progressBar.setProgressBackgroundColor(context.getColor(R.color.c_FFA1A1A1));
                }

                // Whole minutes are shown when at least one remains: 600 - 90 = 510 gives 8minute
                // left. Below a minute the raw seconds are shown, e.g. 45seconds left.
                long timeLeft = duration - playingProgress;
                long minutes = timeLeft / 60;
                if (minutes > 0L) {
                    holder.duration.setText(minutes + "minute left");
                } else {
                    holder.duration.setText(timeLeft + "seconds left");
                }
            }
        } else {
            // Non-zero play state: the ring is hidden, the has_played text is set, and the icon is
            // chosen by the current-stream check.
            holder.progressBar.setVisibility(View.INVISIBLE);
            holder.durationIcon.setVisibility(View.VISIBLE);
            holder.duration.setText(context.getString(R.string.has_played));
            if (!TextUtils.isEmpty(item.getResourceUrl()) &&
                    TextUtils.equals(item.getResourceUrl(), mCurrentLiveStreamInfo.getResourceUrl())) {
                holder.durationIcon.setImageResource(R.drawable.ic_icon_play_down_yellow);
            } else {
                holder.durationIcon.setImageResource(R.drawable.ic_icon_play_down);
            }
        }
    }

    @Override
    public void convert(ListViewHolder holder, LiveStreamInfo item, List<? extends Object> payloads) {
        // super runs first. An empty payload list means a full rebind; otherwise each payload is
        // applied separately through onPayload.
        super.convert(holder, item, payloads);
        if (payloads.isEmpty()) {
            convert(holder, item);
        } else {
            payloads.forEach(i -> onPayload(item, holder, i));
        }
    }

    /**
     * Inner, non-static holder. iconView and progressView are fields inherited from
     * BaseTagViewHolder and are set here alongside this class's own views.
     */
    public class ListViewHolder extends BaseTagViewHolder {
        public ImageView cover;
        public TextView title;
        public TextView size;
        public TextView date;
        public View blackView;
        public LottieAnimationView positionAnim;
        public LottieAnimationView downloadAnim;
        public ImageView durationIcon;
        public TextView duration;
        public CircleProgressBar progressBar;

        public ListViewHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.iv_album);
            title = itemView.findViewById(R.id.tv_album_title);
            iconView = itemView.findViewById(R.id.img_album_download);
            progressView = itemView.findViewById(R.id.item_album_list_cp);
            duration = itemView.findViewById(R.id.tv_duration_album_info);
            size = itemView.findViewById(R.id.tv_size_album_info);
            date = itemView.findViewById(R.id.tv_album_date);
            downloadAnim = itemView.findViewById(R.id.lottie_download);
            durationIcon = itemView.findViewById(R.id.iv_duration_album_info);
            progressBar = itemView.findViewById(R.id.cpb_duration_album_info);
            positionAnim = itemView.findViewById(R.id.lav_album_position);
            blackView = itemView.findViewById(R.id.black_view);
        }
    }

    /**
     * Entries in taskUrls are removed only when a task is rebound under the same key it already
     * has. This call passes the whole remaining map on in one step.
     */
    public void clearTasks() {
        DownloadTaskRegistry.releaseAll(taskUrls);
    }
}
