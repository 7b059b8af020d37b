/*
 * Binds a list that mixes two row layouts chosen by item type: type 0 uses the single-item layout
 * and type 1 uses the pastor layout. convert checks the item type. Single rows show a title, a
 * cover and an optional play count. Pastor rows show the author, a speech count built from a
 * format string, and an avatar. Both branches load the album URL, but only single rows use the
 * cover transformation and placeholder. One holder class serves both layouts, so the fields that
 * belong to the other layout stay null, because findViewById finds no view with those ids.
 */
package com.daldalia.xradio.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.daldalia.xradio.R;
import com.daldalia.xradio.utils.ImageLoader;
import com.transsion.bean.LiveStreamInfo;

import unnamed.DeviceUtils;
import unnamed.ImageRequestOptions;
import unnamed.ImageTransformation;

public class HomePastorAdapter extends BaseMultiItemQuickAdapter<LiveStreamInfo, HomePastorAdapter.PastorViewHolder> {
    /**
     * Maps each item type to its layout. getItemType on each LiveStreamInfo picks which layout a
     * row gets.
     */
    public HomePastorAdapter() {
        addItemType(0, R.layout.home_single_item);
        addItemType(1, R.layout.home_item_christian_pastor);
    }

    @Override
    public void convert(PastorViewHolder holder, LiveStreamInfo pastorAlbumInfo) {
        // Any type other than 1 takes the single-item branch, so type 0 rows are bound here.
        if (pastorAlbumInfo.getItemType() != 1) {
            holder.title.setText(pastorAlbumInfo.getTitle());
            Glide.with(getContext()).load(pastorAlbumInfo.getAlbumUrl())
                    .transform(ImageLoader.getCoverTransformation())
                    .placeholder(DeviceUtils.isDarkMode(getContext()) ? R.drawable.place_holder_home_dark : R.drawable.place_holder_home)
                    .into(holder.singleIcon);
            long playCount = pastorAlbumInfo.getPlayCount();
            // The play count is shown only for counts above zero. A count of 0 hides the whole
            // count layout, not just the number.
            if (playCount > 0) {
                holder.playCountLayout.setVisibility(View.VISIBLE);
                holder.playCount.setText(DeviceUtils.formatPlayCount(playCount));
            } else {
                holder.playCountLayout.setVisibility(View.GONE);
            }
        } else {
            holder.name.setText(pastorAlbumInfo.getAuthor());
            // The string resource is a format whose placeholder takes the album count. A count of
            // 12 fills 12 into that placeholder.
            String speechFormat = getContext().getResources().getString(R.string.christian_speeches);
            holder.speechCount.setText(String.format(speechFormat, pastorAlbumInfo.getAlbumCount()));
            // Pastor avatars use ImageTransformation through ImageRequestOptions and get no
            // placeholder.
            Glide.with(getContext()).load(pastorAlbumInfo.getAlbumUrl())
                    .apply(ImageRequestOptions.fromTransformation(new ImageTransformation()))
                    .into(holder.avatar);
        }
    }

    /**
     * The holder looks up the views of both layouts. Each row uses only the fields that belong to
     * its own layout.
     */
    public static class PastorViewHolder extends BaseViewHolder {
        public ImageView avatar;
        public TextView name;
        public TextView speechCount;
        public TextView title;
        public ImageView singleIcon;
        public TextView playCount;
        public LinearLayout playCountLayout;

        public PastorViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.home_item_pastor_avatar);
            name = itemView.findViewById(R.id.home_item_pastor_name);
            speechCount = itemView.findViewById(R.id.home_item_pastor_speech_count);
            title = itemView.findViewById(R.id.home_single_item_title);
            singleIcon = itemView.findViewById(R.id.home_single_item_iv);
            playCount = itemView.findViewById(R.id.tv_play_count);
            playCountLayout = itemView.findViewById(R.id.ll_play_count);
        }
    }
}
