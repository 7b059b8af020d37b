/*
 * Renders album search results, with a skeleton loading view and an empty view handed to the base
 * adapter. Each bind loads the cover with Glide and highlights the search keyword in the title in
 * the accent color. It shows a description, play count and date only when the data has them. The
 * adapter-level view fields are reassigned from the holder on every bind, so they point at the row
 * bound most recently.
 */
package com.daldalia.xradio.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.daldalia.xradio.R;
import com.daldalia.xradio.utils.ImageLoader;
import com.daldalia.xradio.views.rvloademptyerrorview.FMBaseQuickAdapter;
import com.daldalia.xradio.views.rvloademptyerrorview.RvEmptyView;
import com.daldalia.xradio.views.rvloademptyerrorview.RvLoadingView;
import com.transsion.bean.LiveStreamInfo;

import unnamed.DateFormatter;
import unnamed.DeviceUtils;

public class SingleAlbumAdapter extends FMBaseQuickAdapter<LiveStreamInfo, SingleAlbumAdapter.AlbumViewHolder> implements LoadMoreModule {
    public LinearLayout playCountLayout;
    public ImageView albumImage;
    public TextView titleView;
    public TextView descView;
    public TextView countView;
    public TextView playCountView;
    public TextView timeView;
    /**
     * Search term passed to the highlight helper for each title; it stays null until setKeyword is
     * called.
     */
    public String keyword;

    public SingleAlbumAdapter(Context context) {
        super(R.layout.search_album_item_layout, new RvLoadingView(context, R.layout.layout_skeleton_screen_category, 1), new RvEmptyView(context, R.layout.view_rv_empty));
    }

    public class AlbumViewHolder extends BaseViewHolder {

        public LinearLayout playCountLayout;
        public ImageView albumImage;
        public TextView titleView;
        public TextView descView;
        public TextView countView;
        public TextView timeView;
        public TextView playCountView;

        public AlbumViewHolder(View view) {
            super(view);
            playCountLayout = view.findViewById(R.id.ll_play_count);
            albumImage = view.findViewById(R.id.search_album_iv);
            titleView = view.findViewById(R.id.tv_search_title);
            descView = view.findViewById(R.id.tv_search_des);
            countView = view.findViewById(R.id.tv_album_search_count);
            timeView = view.findViewById(R.id.tv_album_search_time);
            playCountView = view.findViewById(R.id.tv_play_count);
        }
    }

    @Override
    public void convert(AlbumViewHolder holder, LiveStreamInfo item) {
        playCountLayout = holder.getView(R.id.ll_play_count);
        albumImage = holder.getView(R.id.search_album_iv);
        titleView = holder.getView(R.id.tv_search_title);
        descView = holder.getView(R.id.tv_search_des);
        countView = holder.getView(R.id.tv_album_search_count);
        timeView = holder.getView(R.id.tv_album_search_time);
        playCountView = holder.getView(R.id.tv_play_count);

        // The placeholder drawable follows the device's dark mode setting, and the image options
        // come from ImageLoader.
        com.bumptech.glide.Glide.with(getContext()).load(item.getAlbumUrl()).apply(ImageLoader.getImageOptions())
                .placeholder(DeviceUtils.isDarkMode(getContext()) ? R.drawable.place_holder_home_dark : R.drawable.place_holder_home).into(albumImage);

        holder.titleView.setText(DeviceUtils.highlightKeyword(item.getTitle(), keyword, getContext().getColor(R.color.c_FFFF8900)));
        // With album metadata, the title is kept to one line to leave room for the remark. Without
        // it, the description is hidden and the title may wrap to two lines.
        if (null != item.getAlbumMateData()) {
            descView.setVisibility(View.VISIBLE);
            titleView.setMaxLines(1);
            descView.setText(item.getAlbumMateData().getRemark());
        } else {
            titleView.setMaxLines(2);
            descView.setVisibility(View.GONE);
        }
        countView.setText(getContext().getString(R.string.download_albums_item_count, (item.getAlbumCount())));
        // A play count of zero or less hides the whole play count layout rather than showing 0.
        long playCount = item.getPlayCount();
        if (playCount > 0) {
            playCountLayout.setVisibility(View.VISIBLE);
            playCountView.setText(DeviceUtils.formatPlayCount(playCount));
        } else {
            playCountLayout.setVisibility(View.GONE);
        }
        // Shows the last publish time when it is non-zero and falls back to the creation time;
        // both are formatted as yyyy-MM-dd.
        if (item.getLastPubTime() != 0) {
            timeView.setText(DateFormatter.format(item.getLastPubTime(), "yyyy-MM-dd"));
        } else {
            timeView.setText(DateFormatter.format(item.getCreateTime(), "yyyy-MM-dd"));
        }
    }

    /**
     * Takes effect only for rows bound after the call; rows already on screen keep the old
     * highlight until they are rebound.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
