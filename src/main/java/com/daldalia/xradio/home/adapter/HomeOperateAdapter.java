/*
 * Binds promoted stream items into operation rows on the home page. convert sets the title and
 * falls back to the album URL when the item has no resource image URL. It loads that image with
 * the cover transformation and a dark-mode placeholder. It then uses the playing flag to choose
 * the title color and the play or pause icon, and shows the recommendation text when there is one,
 * otherwise the description. Colors are read from resources on every bind.
 */
package com.daldalia.xradio.home.adapter;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.daldalia.xradio.R;
import com.daldalia.xradio.utils.ImageLoader;
import com.transsion.bean.LiveStreamInfo;

import unnamed.DeviceUtils;

public class HomeOperateAdapter extends BaseQuickAdapter<LiveStreamInfo, HomeOperateAdapter.OperateViewHolder> {

    public HomeOperateAdapter() {
        super(R.layout.item_home_operation);
    }

    @Override
    public void convert(OperateViewHolder holder, LiveStreamInfo operateInfo) {
        holder.title.setText(operateInfo.getTitle());
        // The fallback writes the album URL back into the item. Any later read of
        // getResourceImgUrl on the same object, in this adapter or elsewhere, returns the album
        // URL.
        if (TextUtils.isEmpty(operateInfo.getResourceImgUrl())) {
            operateInfo.setResourceImgUrl(operateInfo.getAlbumUrl());
        }
        Glide.with(getContext()).load(operateInfo.getResourceImgUrl())
                .transform(ImageLoader.getCoverTransformation())
                .placeholder(DeviceUtils.isDarkMode(getContext()) ? R.drawable.place_holder_home_dark : R.drawable.place_holder_home)
                .into(holder.icon);
        boolean isPlaying = operateInfo.isPlaying();
        Resources resources = getContext().getResources();
        holder.title.setTextColor(resources.getColor(isPlaying ? R.color.c_FFFF8900 : R.color.main_title, null));
        // A non-empty recommendation text takes priority. The plain description is used only when
        // the recommendation is null or empty.
        if (TextUtils.isEmpty(operateInfo.getRecommandDesc())) {
            holder.content.setText(operateInfo.getDescription());
        } else {
            holder.content.setText(operateInfo.getRecommandDesc());
        }
        holder.playIcon.setImageResource(isPlaying ? R.drawable.home_operate_pause_icon : R.drawable.home_operate_play_icon);
    }

    /**
     * Looks up the icon, play icon, title and content views once per row.
     */
    public static class OperateViewHolder extends BaseViewHolder {
        public ImageView icon;
        public ImageView playIcon;
        public TextView title;
        public TextView content;

        public OperateViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon_item_home_operation);
            playIcon = itemView.findViewById(R.id.play_icon_item_home_operation);
            title = itemView.findViewById(R.id.title_item_home_operation);
            content = itemView.findViewById(R.id.content_item_home_operation);
        }
    }
}
