/*
 * Shows the albums of one category as rows with cover, title, play count, album count and an HTML
 * description, paged via LoadMoreModule. convert loads the cover through Glide with shared image
 * options and a placeholder chosen by dark mode. It then sets the text views through the base
 * holder's chained setText.
 */
package com.daldalia.xradio.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.daldalia.xradio.R;
import com.daldalia.xradio.home.bean.AlbumListBean;
import com.daldalia.xradio.utils.ImageLoader;
import com.daldalia.xradio.views.HtmlTextView;

import unnamed.DeviceUtils;

public class CategorySingleAdapter extends BaseQuickAdapter<AlbumListBean, CategorySingleAdapter.SingleViewHolder> implements LoadMoreModule {

    public CategorySingleAdapter() {
        super(R.layout.item_category_single_layout);
    }

    @Override
    public void convert(SingleViewHolder holder, AlbumListBean item) {
        // Dark mode is checked on every bind, so after a theme change, rows bound afterwards get
        // the matching placeholder.
        Glide.with(getContext())
                .load(item.getAlbumUrl())
                .apply(ImageLoader.getImageOptions())
                .placeholder(DeviceUtils.isDarkMode(getContext()) ? R.drawable.place_holder_home_dark : R.drawable.place_holder_home)
                .into(holder.cover);
        // setText returns the holder, so the three calls chain. Concatenating with "" turns the
        // numeric play count into text; for example, a count of 1200 shows as "1200".
        holder.setText(R.id.title_subscribe_update, item.getTitle())
                .setText(R.id.views_subscribe_update, item.getPlayCount() + "")
                .setText(R.id.episode_subscribe_update, "" + getContext().getString(R.string.download_albums_item_count, item.getAlbumCount()));
        holder.description.setHtml(item.getDescription(), item.getAddType());
    }

    public class SingleViewHolder extends BaseViewHolder {
        public ImageView cover;
        public HtmlTextView description;
        public ImageView listenersIcon;
        public TextView views;

        public SingleViewHolder(@NonNull View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.iv_subscribe_update);
            description = itemView.findViewById(R.id.description_subscribe_update);
            listenersIcon = itemView.findViewById(R.id.iv_listeners_number);
            views = itemView.findViewById(R.id.views_subscribe_update);
        }
    }
}
