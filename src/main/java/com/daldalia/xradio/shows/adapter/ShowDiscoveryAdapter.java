/*
 * Shows a paged list of discovery shows in which each LiveStreamInfo is either a type-1 date
 * header or a type-2 show row, and LoadMoreModule enables the adapter's load-more support. Header
 * rows set their text and zero the top margin only at position 0. Show rows tag the item view
 * according to sourcePage, set exposure data, the cover, title colour, duration, size and
 * play-state icon, and also write two fields back into the bean while binding. The play/pause icon
 * is registered for child clicks so the hosting screen handles playback.
 */
package com.daldalia.xradio.shows.adapter;

import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.daldalia.xradio.R;
import com.daldalia.xradio.utils.ImageLoader;
import com.transsion.bean.LiveStreamInfo;
import com.transsion.exposure.view.ExposureConstraintLayout;

import unnamed.DateFormatter;
import unnamed.DeviceUtils;

public class ShowDiscoveryAdapter extends BaseMultiItemQuickAdapter<LiveStreamInfo, ShowDiscoveryAdapter.ShowDiscoveryViewHolder> implements LoadMoreModule {

    /**
     * Chooses the source tag for show rows: "ShowDiscoveryFragment" gives -3, "HotShowsActivity"
     * gives -4, and any other value sets none of the three tags.
     */
    public String sourcePage;

    public ShowDiscoveryAdapter(String sourcePage) {
        super();
        this.sourcePage = sourcePage;
        // The type numbers must match what LiveStreamInfo.getItemType returns; other types fall
        // through to the empty default case.
        addItemType(1, R.layout.item_show_discovery_title);
        addItemType(2, R.layout.item_show_discovery_content);
        addChildClickViewIds(R.id.iv_play_or_pause);
    }

    @Override
    public void convert(ShowDiscoveryViewHolder holder, LiveStreamInfo item) {
        switch (item.getItemType()) {
            case 1:
                holder.setText(R.id.title_item_show_discovery, item.getDateStr());
                // Only the header at position 0 has its top margin set to 0, so the list starts
                // flush with the top. Other headers keep the layout's top margin.
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.titleView.getLayoutParams();
                // The layout's original margin is saved on the first bind, before any zeroing, so
                // a holder reused away from position 0 can restore it instead of keeping 0.
                if (holder.defaultTitleTopMargin == null) {
                    holder.defaultTitleTopMargin = layoutParams.topMargin;
                }
                layoutParams.topMargin = holder.getLayoutPosition() == 0 ? 0 : holder.defaultTitleTopMargin;
                holder.titleView.setLayoutParams(layoutParams);
                break;
            case 2:
                if ("ShowDiscoveryFragment".equals(sourcePage)) {
                    DeviceUtils.setItemIdTag(holder.itemView, item.getAlbumItemId());
                    DeviceUtils.setTitleTag(holder.itemView, item.getTitle());
                    DeviceUtils.setSourceTag(holder.itemView, -3);
                } else if ("HotShowsActivity".equals(sourcePage)) {
                    DeviceUtils.setItemIdTag(holder.itemView, item.getAlbumItemId());
                    DeviceUtils.setTitleTag(holder.itemView, item.getTitle());
                    DeviceUtils.setSourceTag(holder.itemView, -4);
                }
                ((ExposureConstraintLayout) holder.itemView).setExposureBindData(item.getTitle());
                com.bumptech.glide.Glide.with(getContext()).load(item.getAlbumUrl()).apply(ImageLoader.getImageOptions()).placeholder(DeviceUtils.isDarkMode(getContext()) ? R.drawable.place_holder_home_dark : R.drawable.place_holder_home).into(holder.coverIconView);
                holder.setText(R.id.title_subscribe_update, item.getTitle());
                // The playing item's title uses the highlight colour and all others use the normal
                // title colour, so rows must be rebound when playback changes.
                holder.setTextColor(R.id.title_subscribe_update, getContext().getResources().getColor(item.isPlaying() ? R.color.c_FFFF8900 : R.color.main_title));
                // Only playType 2 counts as video, and its duration is divided by 1000 before
                // formatting (e.g. 90000 → 90); other types pass the stored value unchanged.
                int isVideo = item.getPlayType() == 2 ? 1 : 0;
                long lDuration = item.getDuration();
                String duration = DateFormatter.formatDuration(isVideo != 0 ? lDuration / 1000 : lDuration);
                // formatFileSize turns the byte count into a localized, human-readable size
                // string.
                String size = Formatter.formatFileSize(getContext(), item.getSize());
                holder.setText(R.id.views_subscribe_update, duration);
                holder.setText(R.id.episode_subscribe_update, size);
                // Binding mutates the bean: it marks the item as a show and copies the album URL
                // into the resource image URL, and this happens on every bind.
                item.setShows(true);
                item.setResourceImgUrl(item.getAlbumUrl());
                //set play or stop icon
                holder.playPauseIconView.setImageResource(item.isPlaying() ? R.drawable.ic_status_play : R.drawable.ic_status_stop);
                break;
            default:
                break;
        }
    }

    public class ShowDiscoveryViewHolder extends BaseViewHolder {
        public ImageView coverIconView;
        public TextView titleView;
        public ImageView playPauseIconView;
        public TextView playedPercentView;
        private Integer defaultTitleTopMargin;

        public ShowDiscoveryViewHolder(View view) {
            super(view);
            coverIconView = view.findViewById(R.id.iv_subscribe_update);
            titleView = view.findViewById(R.id.title_item_show_discovery);
            playPauseIconView = view.findViewById(R.id.iv_play_or_pause);
            playedPercentView = view.findViewById(R.id.played_percent);
        }
    }
}
