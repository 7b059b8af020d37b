/*
 * Binds one LiveStreamInfo per row of a paged list showing album cover, title, author, album count
 * and play count, with a skeleton loading view and an empty view handed to the base adapter. The
 * constructor flag decides whether the optional description line under the title is managed and
 * which source tag is written onto each row's root view. Play count, opacity and the offline label
 * are set in both branches on every bind, so a recycled row never keeps the previous item's state
 * for them.
 */
package com.daldalia.xradio.shows.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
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

import unnamed.DeviceUtils;

public class CategoryHotAdapter extends FMBaseQuickAdapter<LiveStreamInfo, CategoryHotAdapter.CategoryHotViewHolder> implements LoadMoreModule {
    /**
     * When true, rows show the album metadata remark as a second line and get source tag -1; when
     * false the tag is -10 and the description view is not touched by convert.
     */
    public final boolean showMateData;

    public CategoryHotAdapter(final Context context, boolean showMateData) {
        super(R.layout.item_category_hot,
                new RvLoadingView(context, R.layout.layout_skeleton_screen_category, 1),
                new RvEmptyView(context));
        this.showMateData = showMateData;
    }

    @Override
    public void convert(CategoryHotViewHolder categoryHotViewHolder, LiveStreamInfo LiveStreamInfo) {
        // Album id, title and source are stored as tags on the row's root view, so they travel
        // with the row rather than with this adapter.
        DeviceUtils.setAlbumIdTag(categoryHotViewHolder.itemView, LiveStreamInfo.getAlbumId());
        DeviceUtils.setTitleTag(categoryHotViewHolder.itemView, LiveStreamInfo.getTitle());
        DeviceUtils.setSourceTag(categoryHotViewHolder.itemView, showMateData?-1:-10);

        ImageLoader.loadImage(getContext(), categoryHotViewHolder.coverImage, LiveStreamInfo.getAlbumUrl());
        // The album count is formatted into the download_albums_item_count string resource.
        categoryHotViewHolder.albumCountText.setText(getContext().getString(R.string.download_albums_item_count,LiveStreamInfo.getAlbumCount()));
        categoryHotViewHolder.authorText.setText(LiveStreamInfo.getAuthor());
        categoryHotViewHolder.titleText.setText(LiveStreamInfo.getTitle());

        // With metadata, the title is cut to one line to leave room for the remark; without it,
        // the title may take two lines and the remark is hidden.
        if (showMateData) {
            if (LiveStreamInfo.getAlbumMateData() != null) {
                categoryHotViewHolder.describeText.setVisibility(View.VISIBLE);
                categoryHotViewHolder.titleText.setMaxLines(1);
                categoryHotViewHolder.describeText.setText(LiveStreamInfo.getAlbumMateData().getRemark());
            } else {
                categoryHotViewHolder.titleText.setMaxLines(2);
                categoryHotViewHolder.describeText.setVisibility(View.GONE);
            }
        }
        long playCount = LiveStreamInfo.getPlayCount();
        // A zero or negative count hides the whole play count block instead of showing "0";
        // positive counts are formatted by DeviceUtils.formatCount.
        if (playCount > 0) {
            categoryHotViewHolder.playCountLayout.setVisibility(View.VISIBLE);
            categoryHotViewHolder.playCountText.setText(DeviceUtils.formatCount(playCount));
        } else {
            categoryHotViewHolder.playCountLayout.setVisibility(View.GONE);
        }

        // Only an online flag of exactly 1 counts as online; any other value dims the cover,
        // title, album count icon and text, and author to 40% opacity and shows the offline label.
        if (LiveStreamInfo.getOnlineFlag() == 1) {
            categoryHotViewHolder.imageLayout.setAlpha(1f);
            categoryHotViewHolder.titleText.setAlpha(1f);
            categoryHotViewHolder.albumCountIcon.setAlpha(1f);
            categoryHotViewHolder.albumCountText.setAlpha(1f);
            categoryHotViewHolder.authorText.setAlpha(1f);
            categoryHotViewHolder.offlineText.setVisibility(View.GONE);
        } else {
            categoryHotViewHolder.imageLayout.setAlpha(0.4f);
            categoryHotViewHolder.titleText.setAlpha(0.4f);
            categoryHotViewHolder.albumCountIcon.setAlpha(0.4f);
            categoryHotViewHolder.albumCountText.setAlpha(0.4f);
            categoryHotViewHolder.authorText.setAlpha(0.4f);
            categoryHotViewHolder.offlineText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Looks up each child view once when the holder is created, so convert can set them without
     * repeated findViewById calls.
     */
    public static class CategoryHotViewHolder extends BaseViewHolder {
        public ImageView coverImage;
        public LinearLayout playCountLayout;
        public TextView playCountText;
        public TextView titleText;
        public TextView describeText;
        public TextView albumCountText;
        public TextView authorText;
        public ViewGroup imageLayout;
        public ImageView albumCountIcon;
        public TextView offlineText;

        public CategoryHotViewHolder(View view) {
            super(view);
            this.coverImage = (ImageView) view.findViewById(R.id.iv_category_hot_item);
            this.playCountLayout = view.findViewById(R.id.ll_play_count);
            this.playCountText = view.findViewById(R.id.tv_play_count);
            this.titleText = view.findViewById(R.id.tv_title_category_top);
            this.describeText = view.findViewById(R.id.tv_title_category_des);
            this.albumCountText = view.findViewById(R.id.tv_album_count_category_hot);
            this.authorText = view.findViewById(R.id.tv_author_category_hot);
            this.imageLayout = view.findViewById(R.id.ll_image_layout);
            this.albumCountIcon = view.findViewById(R.id.iv_album_count_category_hot);
            this.offlineText = view.findViewById(R.id.tv_offline);
        }
    }
}
