/*
 * Renders album tiles for a horizontal strip: a title, a cover loaded via Glide, and a play-count
 * badge. Before drawing, convert tags the item view with the album id, the title and a position
 * through the DeviceUtils exposure setters. The holder caches the four views it updates.
 */
package com.daldalia.xradio.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.daldalia.xradio.R;
import com.daldalia.xradio.utils.ImageLoader;
import com.transsion.bean.LiveStreamInfo;

import unnamed.DeviceUtils;

public class HomeHorizontalAdapter extends BaseQuickAdapter<LiveStreamInfo, HomeHorizontalAdapter.HorizontalViewHolder> {
    public HomeHorizontalAdapter() {
        super(R.layout.item_home_content);
    }

    @Override
    public void convert(HorizontalViewHolder holder, LiveStreamInfo item) {
        DeviceUtils.setExposureAlbumId(holder.itemView, item.getAlbumId());
        DeviceUtils.setExposureTitle(holder.itemView, item.getTitle());
        // Every tile gets the same position, -1, rather than its adapter position.
        DeviceUtils.setExposurePosition(holder.itemView, -1);
        holder.title.setText(item.getTitle());
        Glide.with(getContext())
                .load(item.getAlbumUrl())
                .apply(ImageLoader.getImageOptions())
                .placeholder(DeviceUtils.isDarkMode(getContext()) ? R.drawable.place_holder_home_dark : R.drawable.place_holder_home)
                .into(holder.cover);

        long playCount = item.getPlayCount();
        // The badge shows only for counts above zero, formatted by DeviceUtils.formatPlayCount.
        // Zero or negative counts hide it with GONE, so the tile gives up that space. Both
        // branches set visibility because recycled tiles keep their last state.
        if (playCount > 0) {
            holder.playCountLayout.setVisibility(View.VISIBLE);
            holder.playCountText.setText(DeviceUtils.formatPlayCount(playCount));
        } else {
            holder.playCountLayout.setVisibility(View.GONE);
        }
    }

    public class HorizontalViewHolder extends BaseViewHolder {
        public TextView title;
        public ImageView cover;
        public TextView playCountText;
        public LinearLayout playCountLayout;

        public HorizontalViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title_item_home);
            cover = itemView.findViewById(R.id.cover_item_home);
            playCountText = itemView.findViewById(R.id.tv_play_count);
            playCountLayout = itemView.findViewById(R.id.ll_play_count);
        }
    }
}
