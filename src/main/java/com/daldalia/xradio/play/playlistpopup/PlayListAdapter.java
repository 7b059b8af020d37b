/*
 * Binds LiveStreamInfo rows. convert tags each holder with the item's resource URL, records the
 * item's download task in taskUrls, binds download state through AlbumNavigator, and then fills in
 * cover, title, date and either the duration or the playback progress. It finishes by calling
 * updateStateColors, which highlights the row whose resource URL matches PlaylistManager's current
 * stream and runs that row's animation only while PlayManager is playing. PlayListViewHolder
 * caches the row views and exposes them through static accessors. clearTasks hands the task map to
 * DownloadTaskRegistry.releaseAll.
 */
package com.daldalia.xradio.play.playlistpopup;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.daldalia.xradio.BaseTagViewHolder;
import com.daldalia.xradio.R;
import com.daldalia.xradio.core.MainApp;
import com.daldalia.xradio.play.PlayManager;
import com.daldalia.xradio.utils.ImageLoader;
import com.daldalia.xradio.views.CircleProgressBar;
import com.transsion.bean.LiveStreamInfo;

import java.util.HashMap;

import unnamed.AlbumNavigator;
import unnamed.DateFormatter;
import unnamed.DownloadTask;
import unnamed.DownloadTaskRegistry;
import unnamed.PlaylistManager;

public class PlayListAdapter extends BaseQuickAdapter<LiveStreamInfo, PlayListAdapter.PlayListViewHolder> implements LoadMoreModule {
    /**
     * Maps each download task to the row key it was last recorded under; here the key is the
     * item's bare resource URL.
     */
    public final HashMap<DownloadTask, String> taskUrls = new HashMap<>();
    /**
     * Its isPlaying() decides in updateStateColors whether the current row animates.
     */
    public PlayManager playManager;

    public PlayListAdapter() {
        super(R.layout.view_play_info_list_item);
        // Registers fl_album for item child clicks, so taps on it reach the adapter's child-click
        // listener.
        addChildClickViewIds(R.id.fl_album);
        playManager = PlayManager.getInstance(MainApp.getInstance());
    }

    @Override
    public void convert(PlayListViewHolder holder, LiveStreamInfo item) {
        // The album frame is shown or hidden from isShows. Both cases set the visibility, so a
        // recycled holder never keeps the previous item's state.
        PlayListViewHolder.getAlbumLayout(holder).setVisibility(item.isShows() ? View.VISIBLE : View.GONE);
        String key = item.getResourceUrl();
        holder.setTag(key);
        if (item.getNewDownloadTask() != null) {
            DownloadTask downloadTask = item.getNewDownloadTask();
            // Only a task already stored under this same key is unregistered and removed before
            // the put records it again. A task stored under another key just has its value in the
            // map replaced.
            if (taskUrls.containsKey(downloadTask)) {
                if (key.equals(taskUrls.get(downloadTask))) {
                    downloadTask.unregister(key);
                    taskUrls.remove(downloadTask);
                }
            }
            taskUrls.put(downloadTask, key);
        }

        AlbumNavigator.bindDownloadState(holder, item, key, false);
        String albumUrl;
        // The resource image URL is used first, and the album URL when that one is null or empty.
        String station = item.getResourceImgUrl();
        if (TextUtils.isEmpty(station)) {
            albumUrl = item.getAlbumUrl();
        } else {
            albumUrl = station;
        }
        ImageLoader.loadImage(getContext(), PlayListViewHolder.getCoverView(holder), albumUrl);
        // When the title equals the album name, the station name is shown instead.
        // TextUtils.equals also treats two nulls as equal, so a row with both missing shows the
        // station name.
        if (TextUtils.equals(item.getTitle(), item.getAlbumName())) {
            PlayListViewHolder.getTitleView(holder).setText(item.getStationName());
        } else {
            PlayListViewHolder.getTitleView(holder).setText(item.getTitle());
        }
        PlayListViewHolder.getDurationView(holder).setText(DateFormatter.formatDuration(item.getDuration()));
        // The date is made visible again first because a recycled holder may have been hidden by
        // the last branch. pubTime wins over createTime, and when neither is positive the date
        // stays hidden.
        PlayListViewHolder.getDateView(holder).setVisibility(View.VISIBLE);
        if (item.getPubTime() > 0) {
            PlayListViewHolder.getDateView(holder).setText(DateFormatter.formatDate(item.getPubTime()));
        } else if (item.getCreateTime() > 0) {
            PlayListViewHolder.getDateView(holder).setText(DateFormatter.formatDate(item.getCreateTime()));
        } else {
            PlayListViewHolder.getDateView(holder).setVisibility(View.GONE);
        }

        LiveStreamInfo mCurrentLiveStreamInfo = PlaylistManager.getInstance().getCurrentStreamInfo();
        // The progress is divided by 1000 before it is used against duration; for example 120000
        // becomes 120.
        long playingProgress = item.getPlayIngProgress() / 1000;
        long duration = item.getDuration();
        // Play state 0 shows the duration, the progress ring or, once nothing remains, the played
        // look. Any other state always shows the played look.
        if (item.getPlayState() == 0) {
            if (playingProgress == 0) {
                holder.progressBar.setVisibility(View.INVISIBLE);
                holder.durationIcon.setVisibility(View.VISIBLE);
                PlayListViewHolder.getDurationView(holder).setText(DateFormatter.formatDuration(duration));
                if (!TextUtils.isEmpty(item.getResourceUrl()) &&
                        TextUtils.equals(item.getResourceUrl(), mCurrentLiveStreamInfo.getResourceUrl())) {
                    holder.durationIcon.setImageResource(R.drawable.list_play_list_yellow_duration);
                } else {
                    holder.durationIcon.setImageResource(R.drawable.list_duration);
                }
            } else {
                holder.durationIcon.setVisibility(View.INVISIBLE);
                holder.progressBar.setVisibility(View.VISIBLE);
                // Percent of duration, truncated by the int cast: 120 of 300 gives 40. Results
                // under 1 are raised to 1, so a started item always shows some ring.
                int progress = (int) ((playingProgress / (float) duration) * 100);
                if (progress < 1) {
                    progress = 1;
                }
                holder.progressBar.setProgress(progress);
                if (!TextUtils.isEmpty(item.getResourceUrl()) &&
                        TextUtils.equals(item.getResourceUrl(), mCurrentLiveStreamInfo.getResourceUrl())) {
                    holder.progressBar.setProgressStartColor(MainApp.getInstance().getColor(R.color.c_FF8900));
                    holder.progressBar.setProgressEndColor(MainApp.getInstance().getColor(R.color.c_FF8900));
                    holder.progressBar.setProgressBackgroundColor(MainApp.getInstance().getColor(R.color.c_FF8900));
                } else {
                    holder.progressBar.setProgressStartColor(MainApp.getInstance().getColor(R.color.c_FFA1A1A1));
                    holder.progressBar.setProgressEndColor(MainApp.getInstance().getColor(R.color.c_FFA1A1A1));
                    holder.progressBar.setProgressBackgroundColor(MainApp.getInstance().getColor(R.color.c_FFA1A1A1));
                }

                // 300 - 120 = 180 leaves 3 minutes, shown as 3minute left. Under a minute the
                // seconds are shown instead, e.g. 45seconds left.
                long timeLeft = duration - playingProgress;
                long minutes = timeLeft / 60;
                if (minutes > 0L) {
                    PlayListViewHolder.getDurationView(holder).setText(minutes + "minute left");
                } else {
                    long seconds = timeLeft;
                    // Zero or negative remaining time, e.g. a progress of 300000 against a
                    // duration of 300, gives the same played look as a non-zero play state: the
                    // ring is hidden and the has_played text is shown.
                    if (seconds > 0L) {
                        PlayListViewHolder.getDurationView(holder).setText(seconds + "seconds left");
                    } else {
                        holder.progressBar.setVisibility(View.INVISIBLE);
                        holder.durationIcon.setVisibility(View.VISIBLE);
                        PlayListViewHolder.getDurationView(holder).setText(getContext().getString(R.string.has_played));
                        if (!TextUtils.isEmpty(item.getResourceUrl()) &&
                                TextUtils.equals(item.getResourceUrl(), mCurrentLiveStreamInfo.getResourceUrl())) {
                            holder.durationIcon.setImageResource(R.drawable.ic_icon_play_down_yellow);
                        } else {
                            holder.durationIcon.setImageResource(R.drawable.ic_icon_play_down);
                        }
                    }
                }
            }
        } else {
            // Non-zero play state: the ring is hidden, the has_played text is set, and a yellow
            // icon is used only for the current stream.
            holder.progressBar.setVisibility(View.INVISIBLE);
            holder.durationIcon.setVisibility(View.VISIBLE);
            PlayListViewHolder.getDurationView(holder).setText(getContext().getString(R.string.has_played));
            if (!TextUtils.isEmpty(item.getResourceUrl()) &&
                    TextUtils.equals(item.getResourceUrl(), mCurrentLiveStreamInfo.getResourceUrl())) {
                holder.durationIcon.setImageResource(R.drawable.ic_icon_play_down_yellow);
            } else {
                holder.durationIcon.setImageResource(R.drawable.ic_icon_play_down);
            }
        }
        // Runs last, so its text colors and animation state override anything the branches above
        // left on the title, date and duration.
        updateStateColors(holder, item, mCurrentLiveStreamInfo);
    }

    /**
     * The row matching the current stream gets orange text, and its animation and overlay are
     * visible only while playing. Other rows get default colors and an INVISIBLE, paused animation
     * and overlay, which keep their layout space. The current stream's URL is read only when the
     * item's URL is non-empty.
     */
    public final void updateStateColors(PlayListViewHolder holder, LiveStreamInfo item, LiveStreamInfo mCurrentLiveStreamInfo) {
        if (!TextUtils.isEmpty(item.getResourceUrl()) &&
                TextUtils.equals(item.getResourceUrl(), mCurrentLiveStreamInfo.getResourceUrl())) {
            if (playManager.isPlaying()) {
                PlayListViewHolder.getPlayInfoAnim(holder).playAnimation();
                PlayListViewHolder.getPlayInfoAnim(holder).setVisibility(View.VISIBLE);
                PlayListViewHolder.getBlackView(holder).setVisibility(View.VISIBLE);
            } else {
                PlayListViewHolder.getPlayInfoAnim(holder).setVisibility(View.INVISIBLE);
                PlayListViewHolder.getBlackView(holder).setVisibility(View.INVISIBLE);
                PlayListViewHolder.getPlayInfoAnim(holder).pauseAnimation();
            }
            PlayListViewHolder.getTitleView(holder).setTextColor(getContext().getResources().getColor(R.color.c_FFFF8900, null));
            PlayListViewHolder.getDateView(holder).setTextColor(getContext().getResources().getColor(R.color.c_FFFF8900, null));
            PlayListViewHolder.getDurationView(holder).setTextColor(getContext().getResources().getColor(R.color.c_FFFF8900, null));
        } else {
            PlayListViewHolder.getPlayInfoAnim(holder).setVisibility(View.INVISIBLE);
            PlayListViewHolder.getBlackView(holder).setVisibility(View.INVISIBLE);
            PlayListViewHolder.getPlayInfoAnim(holder).pauseAnimation();
            PlayListViewHolder.getTitleView(holder).setTextColor(getContext().getResources().getColor(R.color.c_FF444444, null));
            PlayListViewHolder.getDateView(holder).setTextColor(getContext().getResources().getColor(R.color.c_66444444, null));
            PlayListViewHolder.getDurationView(holder).setTextColor(getContext().getResources().getColor(R.color.c_66444444, null));
        }
    }

    /**
     * Hands the whole task map to DownloadTaskRegistry.releaseAll. Entries are removed elsewhere
     * only when a task is rebound under an unchanged key.
     */
    public void clearTasks() {
        DownloadTaskRegistry.releaseAll(taskUrls);
    }

    /**
     * Static nested holder. iconView and progressView are inherited from BaseTagViewHolder and are
     * assigned here together with this class's own views.
     */
    public static class PlayListViewHolder extends BaseTagViewHolder {
        public final ImageView cover;
        public final TextView title;
        public final TextView date;
        public final TextView duration;
        public final LottieAnimationView playInfoAnim;
        public final FrameLayout albumLayout;
        public final View blackView;
        public ImageView durationIcon;
        public CircleProgressBar progressBar;

        public PlayListViewHolder(View view) {
            super(view);
            cover = view.findViewById(R.id.iv_play_info_list_cover);
            title = view.findViewById(R.id.tv_play_info_list_title);
            iconView = view.findViewById(R.id.img_play_info_list_download);
            progressView = view.findViewById(R.id.img_play_info_list_cp);
            date = view.findViewById(R.id.tv_play_info_list_date);
            duration = view.findViewById(R.id.tv_duration_album_info);
            playInfoAnim = view.findViewById(R.id.play_info_lav);
            albumLayout = view.findViewById(R.id.fl_album);
            blackView = view.findViewById(R.id.black_view);
            durationIcon = view.findViewById(R.id.iv_duration_album_info);
            progressBar = view.findViewById(R.id.cpb_duration_album_info);
        }

        /**
         * The static accessors return the cached views. convert and updateStateColors reach most
         * of the row's views through them rather than through the fields directly.
         */
        public static LottieAnimationView getPlayInfoAnim(PlayListViewHolder holder) {
            return holder.playInfoAnim;
        }

        public static View getBlackView(PlayListViewHolder holder) {
            return holder.blackView;
        }

        public static TextView getTitleView(PlayListViewHolder holder) {
            return holder.title;
        }

        public static TextView getDateView(PlayListViewHolder holder) {
            return holder.date;
        }

        public static TextView getDurationView(PlayListViewHolder holder) {
            return holder.duration;
        }

        public static FrameLayout getAlbumLayout(PlayListViewHolder holder) {
            return holder.albumLayout;
        }

        public static ImageView getCoverView(PlayListViewHolder holder) {
            return holder.cover;
        }
    }
}
