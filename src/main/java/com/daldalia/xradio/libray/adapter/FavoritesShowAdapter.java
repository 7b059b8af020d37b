/*
 * Binds favourite show episodes to rows through ShowViewHolder, which caches view references once
 * when the holder is created. convert loads a cover and fills in the title, album name, a
 * formatted duration and a readable file size. It then marks the row as playing when the player is
 * playing and PlaylistManager's current item shares the row's resource URL. The play-count group
 * and the favourite checkbox follow the same rules as the other favourites adapters, and taps on
 * the play-status icon are registered as child clicks.
 */
package com.daldalia.xradio.libray.adapter;

import android.content.res.Resources;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.daldalia.xradio.BaseTagViewHolder;
import com.daldalia.xradio.R;
import com.daldalia.xradio.play.PlayManager;
import com.daldalia.xradio.utils.ImageLoader;
import com.transsion.bean.LiveStreamInfo;

import java.util.HashMap;

import unnamed.DateFormatter;
import unnamed.DeviceUtils;
import unnamed.DownloadTask;
import unnamed.PlaylistManager;

public class FavoritesShowAdapter extends BaseQuickAdapter<LiveStreamInfo, FavoritesShowAdapter.ShowViewHolder> implements LoadMoreModule {
    public HashMap<DownloadTask, String> idNameMap = new HashMap<>();

    public FavoritesShowAdapter() {
        super(R.layout.item_library_update_content);

        addChildClickViewIds(R.id.iv_play_status);
    }

    @Override
    public void convert(@NonNull ShowViewHolder baseViewHolder, LiveStreamInfo item) {
        final Resources resources = getContext().getResources();
        String cloudAlbumCover = item.getResourceImgUrl();
        // The cover source falls back from the resource image URL to the album URL when the first
        // is null or empty.
        if (TextUtils.isEmpty(cloudAlbumCover)) {
            cloudAlbumCover = item.getAlbumUrl();
        }

        ImageLoader.loadImage(getContext(), baseViewHolder.albumView, cloudAlbumCover);

        String durationStr = DateFormatter.formatDuration(item.getDuration());
        // Formatter.formatFileSize turns the byte count into a short localized string with a unit
        // suffix, such as kilobytes or megabytes.
        String sizeStr = Formatter.formatFileSize(getContext(), item.getSize());

        // Each setText returns the holder, so the four text fields are set in one chain.
        baseViewHolder.setText(R.id.library_update_title, item.getTitle())
                .setText(R.id.library_update_album_info, item.getAlbumName())
                .setText(R.id.library_update_duration_info, durationStr)
                .setText(R.id.library_update_size_info, sizeStr);

        LiveStreamInfo currentInfo = PlaylistManager.getInstance().getCurrentInfo();
        // Episodes are matched by resource URL, not by frequency as in the FM adapter;
        // TextUtils.equals also counts two nulls as equal.
        final boolean isCloudItemPlaying = currentInfo != null && PlayManager.getInstance(getContext()).isPlaying()
                && TextUtils.equals(item.getResourceUrl(), currentInfo.getResourceUrl());
        baseViewHolder.setTextColor(R.id.library_update_title, resources.getColor(
                isCloudItemPlaying ? R.color.c_FFFF8900 : R.color.os_text_primary_color));
        baseViewHolder.setImageResource(R.id.iv_play_status, isCloudItemPlaying ?
                R.drawable.ic_status_play_orange_1 : R.drawable.ic_status_stop_1);
        baseViewHolder.getView(R.id.black_view).setVisibility(isCloudItemPlaying ? View.VISIBLE : View.GONE);

        long playCount = item.getPlayCount();
        // Zero or negative counts hide the play-count group.
        if (playCount > 0) {
            baseViewHolder.playCountLayout.setVisibility(View.VISIBLE);
            baseViewHolder.playCountView.setText(DeviceUtils.formatPlayCount(playCount));
        } else {
            baseViewHolder.playCountLayout.setVisibility(View.GONE);
        }

        // 0 hides the checkbox, 1 shows it unchecked, 2 shows it checked; other values leave the
        // recycled state.
        switch (item.getDataFromType()) {
            case 0:
                baseViewHolder.favoriteCheckBox.setVisibility(View.GONE);
                break;
            case 1:
                baseViewHolder.favoriteCheckBox.setVisibility(View.VISIBLE);
                baseViewHolder.favoriteCheckBox.setChecked(false);
                break;
            case 2:
                baseViewHolder.favoriteCheckBox.setVisibility(View.VISIBLE);
                baseViewHolder.favoriteCheckBox.setChecked(true);
                break;
            default:
                break;
        }
    }

    /**
     * Looks up each child view once per holder so convert can use fields instead of searching the
     * view tree on every bind; it also assigns iconView and progressView, which are inherited from
     * BaseTagViewHolder.
     */
    public class ShowViewHolder extends BaseTagViewHolder {
        public ImageView albumView;
        public View playCountLayout;
        public TextView playCountView;
        public CheckBox favoriteCheckBox;

        public ShowViewHolder(View view) {
            super(view);

            albumView = view.findViewById(R.id.library_update_album_iv);
            iconView = view.findViewById(R.id.library_update_img_album_download);
            progressView = view.findViewById(R.id.library_update_item_album_list_cp);
            playCountView = view.findViewById(R.id.tv_play_count);
            playCountLayout = view.findViewById(R.id.ll_play_count);
            favoriteCheckBox = view.findViewById(R.id.cb_favorite);
        }
    }

    public void clearState() {

    }
}
