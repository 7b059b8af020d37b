/*
 * Binds offline items into list rows. Each row shows the album name, the title, a formatted
 * duration, a file size and an album image. The title is highlighted while the item is playing.
 * The constructor registers the more icon as a child click view, so taps on it go to the adapter's
 * child click listener instead of being handled as a click on the row. The title is also set as
 * the exposure data for each row.
 */
package com.daldalia.xradio.home.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.daldalia.xradio.R;
import com.transsion.bean.LiveStreamInfo;
import com.transsion.exposure.view.ExposureConstraintLayout;

import unnamed.DateFormatter;
import unnamed.DeviceUtils;
import unnamed.ImageRequestOptions;
import unnamed.ImageTransformation;

public class OfflineListAdapter extends BaseQuickAdapter<LiveStreamInfo, OfflineListAdapter.OfflineViewHolder> implements LoadMoreModule {
    public OfflineListAdapter() {
        super(R.layout.item_off_list);
        // The registered id must exist in item_off_list. The holder also looks up the same view as
        // moreIcon.
        addChildClickViewIds(R.id.iv_off_more);
    }

    @Override
    public void convert(OfflineViewHolder helper, LiveStreamInfo liveStreamInfo) {
        ExposureConstraintLayout item = (ExposureConstraintLayout) helper.itemView;
        item.setExposureBindData(liveStreamInfo.getTitle());
        helper.albumTitle.setText(liveStreamInfo.getAlbumName());
        helper.title.setText(liveStreamInfo.getTitle());
        Context context = getContext();
        Resources resources = context.getResources();
        // The duration is formatted by DateFormatter.formatDuration from the item's getDuration
        // value.
        String duration = DateFormatter.formatDuration(liveStreamInfo.getDuration());
        // Formatter.formatFileSize turns a byte count into readable text. For example, 1,536,000
        // bytes is shown as about 1.5 MB.
        String size = Formatter.formatFileSize(context, liveStreamInfo.getSize());
        helper.duration.setText(duration);
        helper.size.setText(size);
        // The album image uses ImageTransformation through ImageRequestOptions, plus a placeholder
        // that follows dark mode.
        Glide.with(context).load(liveStreamInfo.getAlbumUrl())
                .apply(ImageRequestOptions.fromTransformation(new ImageTransformation()))
                .placeholder(DeviceUtils.isDarkMode(getContext()) ? R.drawable.place_holder_home_dark : R.drawable.place_holder_home)
                .into(helper.circleIcon);
        // The title color is set in both branches, so a recycled row that was playing does not
        // stay highlighted.
        if (liveStreamInfo.isPlaying()) {
            helper.title.setTextColor(resources.getColor(R.color.c_FFFF8900, null));
        } else {
            helper.title.setTextColor(resources.getColor(R.color.main_title, null));
        }
    }

    /**
     * Looks up all six views of an offline row once, when the row is created.
     */
    public static class OfflineViewHolder extends BaseViewHolder {
        public TextView title;
        public TextView albumTitle;
        public ImageView moreIcon;
        public TextView duration;
        public TextView size;
        public ImageView circleIcon;

        public OfflineViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.tv_title_news);
            albumTitle = view.findViewById(R.id.tv_album_title_news);
            moreIcon = view.findViewById(R.id.iv_off_more);
            duration = view.findViewById(R.id.tv_duration_news);
            size = view.findViewById(R.id.tv_size_news);
            circleIcon = view.findViewById(R.id.iv_circle_news);
        }
    }
}
