/*
 * Binds single items into home rows. Each row shows the title, a cover image and an optional play
 * count. The title is also set as the exposure data. The cover comes from the album URL unless the
 * add type is 3, in which case the resource image URL is used. It is loaded with the cover
 * transformation and a dark-mode placeholder.
 */
package com.daldalia.xradio.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.daldalia.xradio.R;
import com.daldalia.xradio.utils.ImageLoader;
import com.transsion.bean.LiveStreamInfo;
import com.transsion.exposure.view.ExposureConstraintLayout;

import unnamed.DeviceUtils;

public class HomeSingleAdapter extends BaseQuickAdapter<LiveStreamInfo, HomeSingleAdapter.SingleViewHolder> {

    public HomeSingleAdapter() {
        super(R.layout.home_single_item);
    }

    @Override
    public void convert(SingleViewHolder holder, LiveStreamInfo singleInfo) {
        ExposureConstraintLayout item = (ExposureConstraintLayout) holder.itemView;
        item.setExposureBindData(singleInfo.getTitle());
        holder.title.setText(singleInfo.getTitle());
        String imgUrl = singleInfo.getAlbumUrl();
        // Items with add type 3 use the resource image URL instead of the album URL. Every other
        // add type keeps the album URL.
        if (singleInfo.getAddType() == 3) {
            imgUrl = singleInfo.getResourceImgUrl();
        }
        Glide.with(getContext()).load(imgUrl)
                .transform(ImageLoader.getCoverTransformation())
                .placeholder(DeviceUtils.isDarkMode(getContext()) ? R.drawable.place_holder_home_dark : R.drawable.place_holder_home)
                .into(holder.icon);
        long playCount = singleInfo.getPlayCount();
        // Only counts above zero are shown, formatted by DeviceUtils.formatPlayCount. Zero or
        // negative counts hide the whole count layout.
        if (playCount > 0) {
            holder.playCountLayout.setVisibility(View.VISIBLE);
            holder.playCount.setText(DeviceUtils.formatPlayCount(playCount));
        } else {
            holder.playCountLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up the title, icon and play-count views once per row.
     */
    public class SingleViewHolder extends BaseViewHolder {
        public TextView title;
        public ImageView icon;
        public TextView playCount;
        public LinearLayout playCountLayout;
        public SingleViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.home_single_item_title);
            icon = itemView.findViewById(R.id.home_single_item_iv);
            playCount = itemView.findViewById(R.id.tv_play_count);
            playCountLayout = itemView.findViewById(R.id.ll_play_count);
        }
    }
}
