/*
 * Renders rows of downloaded items with a cover image, title, total size and duration, and
 * highlights the title of the item flagged as playing. ItemViewHolder finds its views once when
 * created, so convert only assigns values. The adapter implements the library's LoadMoreModule and
 * registers the more button for child clicks.
 */
package com.daldalia.xradio.radio;

import android.content.Context;
import android.content.res.Resources;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.daldalia.xradio.R;
import com.daldalia.xradio.utils.ImageLoader;
import com.transsion.bean.LiveStreamInfo;
import com.transsion.exposure.view.ExposureConstraintLayout;

import unnamed.DateFormatter;
import unnamed.DeviceUtils;

public class DownloadAlbumItemListAdapter extends BaseQuickAdapter<LiveStreamInfo, DownloadAlbumItemListAdapter.ItemViewHolder> implements LoadMoreModule {

    /**
     * Looks up its five views once at creation, so rebinding a recycled row does no further
     * findViewById calls.
     */
    public static class ItemViewHolder extends BaseViewHolder {
        public ImageView albumImage;
        public TextView nameView;
        public TextView timeView;
        public TextView sizeView;
        public ImageView moreButton;

        public ItemViewHolder(View view) {
            super(view);
            this.albumImage = (ImageView) view.findViewById(R.id.iv_download_album);
            this.nameView = (TextView) view.findViewById(R.id.tv_download_album_name);
            this.timeView = (TextView) view.findViewById(R.id.tv_download_album_time);
            this.sizeView = (TextView) view.findViewById(R.id.tv_download_album_size);
            this.moreButton = (ImageView) view.findViewById(R.id.iv_download_album_more);
        }
    }

    public DownloadAlbumItemListAdapter() {
        super(R.layout.item_download_album_item_list);
        addChildClickViewIds(R.id.iv_download_album_more);
    }

    @Override // com.chad.library.adapter.base.BaseQuickAdapter
    public void convert(ItemViewHolder itemViewHolder, LiveStreamInfo liveStreamInfo) {
        // The row layout's root must be an ExposureConstraintLayout or this cast throws; the title
        // is attached as its exposure data.
        ExposureConstraintLayout exposureView = (ExposureConstraintLayout) itemViewHolder.itemView;
        exposureView.setExposureBindData(liveStreamInfo.getTitle());
        Context context = getContext();
        Resources resources = context.getResources();
        String folderSize = Formatter.formatFileSize(context, liveStreamInfo.getSize());
        String totalTime = DateFormatter.formatDuration(liveStreamInfo.getDuration());
        // The placeholder follows dark mode while the cover loads from the album URL.
        com.bumptech.glide.Glide.with(context).load(liveStreamInfo.getAlbumUrl()).apply(ImageLoader.createOptions()).placeholder(DeviceUtils.isDarkMode(getContext()) ? R.drawable.place_holder_home_dark : R.drawable.place_holder_home).into(itemViewHolder.albumImage);
        itemViewHolder.nameView.setText(liveStreamInfo.getTitle());
        itemViewHolder.sizeView.setText(folderSize);
        itemViewHolder.timeView.setText(totalTime);
        // Both branches set a color, so a recycled row that showed a playing item loses the
        // highlight.
        if (liveStreamInfo.isPlaying()) {
            itemViewHolder.nameView.setTextColor(resources.getColor(R.color.c_FFFF8900, null));
        } else {
            itemViewHolder.nameView.setTextColor(resources.getColor(R.color.main_title, null));
        }
    }
}
