/*
 * Lists new episodes from subscribed albums under date headers. Type 1 rows show a date string,
 * and type 2 rows show the episode's cover, title, album, duration, size and an HTML description.
 * Each LiveStreamInfo's multi-item type selects the layout, and UpdateViewHolder caches the views
 * that convert needs.
 */
package com.daldalia.xradio.libray.adapter;

import android.text.format.Formatter;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.daldalia.xradio.R;
import com.daldalia.xradio.utils.ImageLoader;
import com.daldalia.xradio.views.CircularProgress;
import com.daldalia.xradio.views.HtmlTextView;
import com.transsion.bean.LiveStreamInfo;

import unnamed.DateFormatter;
import unnamed.DeviceUtils;

public class LibrarySubscribeUpdateAdapter extends BaseMultiItemQuickAdapter<LiveStreamInfo, LibrarySubscribeUpdateAdapter.UpdateViewHolder>
        implements LoadMoreModule {

    public LibrarySubscribeUpdateAdapter() {
        super();
        // Child clicks on fl_album reach the adapter's child-click listener while that view is
        // visible.
        addChildClickViewIds(R.id.fl_album);

        // No layout goes to super(); each multi-item type maps to its own layout, 1 for the date
        // header and 2 for an episode.
        addItemType(1, R.layout.item_library_update_title);
        addItemType(2, R.layout.item_library_update_content);
    }

    @Override
    public void convert(UpdateViewHolder holder, LiveStreamInfo item) {
        switch (item.getMultiItemType()) {
            case 1:
                holder.setText(R.id.textView, item.getDateStr());
                break;
            case 2:
                // The cover placeholder is chosen by dark mode and stays until the album URL
                // loads.
                Glide.with(getContext()).load(item.getAlbumUrl())
                        .apply(ImageLoader.getImageOptions())
                        .placeholder(DeviceUtils.isDarkMode(getContext()) ?
                                R.drawable.place_holder_home_dark : R.drawable.place_holder_home)
                        .into(holder.albumView);
                String durationStr = DateFormatter.formatDuration(item.getDuration());
                String sizeStr = Formatter.formatFileSize(getContext(), item.getSize());

                // The chained setters return the holder; setVisible(false) hides fl_album but
                // keeps its space in the layout.
                holder.setText(R.id.library_update_title, item.getTitle())
                        .setText(R.id.library_update_album_info, item.getAlbumName())
                        .setText(R.id.library_update_duration_info, durationStr)
                        .setText(R.id.library_update_size_info, sizeStr)
                        .setVisible(R.id.fl_album, false);

                // The description is handed to HtmlTextView.setHtml together with the item's add
                // type.
                holder.descriptionView.setHtml(item.getDescription(), item.getAddType());
                break;
            default:
                break;
        }
    }

    /**
     * Caches the album image, download icon, progress indicator and description views once per
     * holder; header rows get the same class.
     */
    public class UpdateViewHolder extends BaseViewHolder {
        public ImageView albumView;
        public ImageView downloadView;
        public HtmlTextView descriptionView;
        public CircularProgress progressView;

        public UpdateViewHolder(View view) {
            super(view);
            albumView = view.findViewById(R.id.library_update_album_iv);
            downloadView = view.findViewById(R.id.library_update_img_album_download);
            progressView = view.findViewById(R.id.library_update_item_album_list_cp);
            descriptionView = view.findViewById(R.id.description_update_update);
        }
    }
}
