/*
 * Binds subscribed albums to rows that show the title, an update badge and a cover loaded with
 * Glide, using holder fields cached once per row view.
 */
package com.daldalia.xradio.libray.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.daldalia.xradio.R;
import com.daldalia.xradio.home.bean.AlbumListBean;
import com.daldalia.xradio.utils.ImageLoader;

import unnamed.DeviceUtils;

public class LibrarySubscribeAdapter extends BaseQuickAdapter<AlbumListBean, LibrarySubscribeAdapter.SubscribeViewHolder> {

    public LibrarySubscribeAdapter() {
        super(R.layout.item_show_my_subscribe);
    }

    @Override
    public void convert(@NonNull SubscribeViewHolder holder, AlbumListBean item) {
        holder.titleView.setText(item.getTitle());
        // The badge appears only when the album has a positive update count.
        holder.updateBadgeView.setVisibility(item.getUpdateCount() > 0 ? View.VISIBLE : View.GONE);
        // The placeholder drawable is chosen by dark mode and shows until the cover URL loads.
        Glide.with(getContext()).load(item.getAlbumUrl())
                .apply(ImageLoader.getImageOptions())
                .placeholder(DeviceUtils.isDarkMode(getContext()) ? R.drawable.place_holder_home_dark : R.drawable.place_holder_home)
                .into(holder.coverView);
    }

    /**
     * Looks up the title, cover and badge views once so convert can set them directly.
     */
    public class SubscribeViewHolder extends BaseViewHolder {

        public TextView titleView;
        public ImageView coverView;
        public TextView updateBadgeView;

        public SubscribeViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.library_subscribe_title);
            coverView = view.findViewById(R.id.iv_item_show_subscribe);
            updateBadgeView = view.findViewById(R.id.library_subscribe_update);
        }
    }
}
