/*
 * Renders episode rows with cover, title, HTML description and a play/pause icon. convert also
 * writes to the bean: it sets the shows flag and copies the album URL into the resource image URL.
 * So binding a row changes the item data that click listeners later receive.
 */
package com.daldalia.xradio.home.adapter;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.daldalia.xradio.R;
import com.daldalia.xradio.utils.ImageLoader;
import com.daldalia.xradio.views.HtmlTextView;
import com.transsion.bean.LiveStreamInfo;

import unnamed.DeviceUtils;

public class HomeDiscoverAdapter extends BaseQuickAdapter<LiveStreamInfo, HomeDiscoverAdapter.DiscoverViewHolder> {

    public HomeDiscoverAdapter() {
        super(R.layout.item_home_discover);
    }

    @Override
    public void convert(DiscoverViewHolder holder, LiveStreamInfo item) {
        Glide.with(getContext())
                .load(item.getAlbumUrl())
                .apply(ImageLoader.getImageOptions())
                .placeholder(DeviceUtils.isDarkMode(getContext()) ? R.drawable.place_holder_home_dark : R.drawable.place_holder_home)
                .into(holder.cover);
        holder.title.setText(item.getTitle());
        Resources resources = getContext().getResources();
        // The title color and the icon both follow isPlaying: the highlight color and pause icon
        // while playing, otherwise the default color and play icon. A row only changes when it is
        // rebound, for example after a notify call on the adapter.
        holder.title.setTextColor(resources.getColor(item.isPlaying() ? R.color.c_FFFF8900 : R.color.main_title));
        holder.content.setHtml(item.getDescription(), item.getAddType());
        item.setShows(true);
        item.setResourceImgUrl(item.getAlbumUrl());
        holder.playIcon.setImageResource(item.isPlaying() ? R.drawable.ic_episode_pause : R.drawable.ic_episode_play);
    }

    public class DiscoverViewHolder extends BaseViewHolder {
        public ImageView cover;
        public TextView title;
        public HtmlTextView content;
        public ImageView playIcon;

        public DiscoverViewHolder(@NonNull View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.home_discover_cover);
            title = itemView.findViewById(R.id.home_discover_title);
            content = itemView.findViewById(R.id.home_discover_content);
            playIcon = itemView.findViewById(R.id.home_discover_iv_play);
        }
    }
}
