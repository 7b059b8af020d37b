/*
 * Binds downloaded-album rows for a list with load-more paging, and keeps a multi-select state
 * alongside the adapter's data. convert fills each row from an AlbumIdBean: a cover loaded through
 * Glide with a day or night placeholder, the name, a formatted byte size, an item count, a play
 * count and a checkbox whose visibility follows selectionMode. The selection lives in
 * selectedAlbums and is matched by album id. selectAll, toggleSelect and setSelectionMode change
 * that list and then ask for a redraw, so the next convert draws the checkboxes from it. Taps on
 * the more icon go to the adapter's child-click listener.
 */
package com.daldalia.xradio.radio;

import android.content.Context;
import android.text.format.Formatter;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.daldalia.xradio.R;
import com.daldalia.xradio.utils.ImageLoader;
import com.transsion.bean.AlbumIdBean;
import com.transsion.exposure.view.ExposureConstraintLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.DeviceUtils;

public class DownloadAlbumListAdapter
        extends BaseQuickAdapter<AlbumIdBean, DownloadAlbumListAdapter.AlbumViewHolder>
        implements LoadMoreModule {

    /**
     * Zero means selection is off and checkboxes are hidden; any other value shows them.
     * setSelectionMode is the path that also clears the current selection.
     */
    public int selectionMode = 0;
    /**
     * Holds the selected beans themselves, but membership is decided by album id, not object
     * identity, so a reloaded bean with the same id still counts as selected.
     */
    public final List<AlbumIdBean> selectedAlbums = new ArrayList<>();

    public DownloadAlbumListAdapter() {
        super(R.layout.item_download_album_list);
        // Registers the more icon so its taps reach the child-click listener rather than the row
        // click.
        addChildClickViewIds(R.id.iv_download_album_more);
    }

    @Override
    public void convert(AlbumViewHolder holder, AlbumIdBean item) {
        ((ExposureConstraintLayout) holder.itemView).setExposureBindData(item.getAlbumName());

        Context mContext = getContext();
        // Formatter picks the unit from the byte count, so for example 1,500,000 bytes shows as
        // about 1.5 MB rather than a raw number.
        String size = Formatter.formatFileSize(mContext, item.getSize());

        com.bumptech.glide.Glide.with(mContext)
                .load(item.getAlbumUrl())
                .apply(ImageLoader.getImageOptions())
                .placeholder(DeviceUtils.isDarkMode(getContext()) ? R.drawable.place_holder_home_dark : R.drawable.place_holder_home)
                .into(holder.coverView);

        holder.nameView.setText(item.getAlbumName());
        holder.sizeView.setText(size);
        holder.timeView.setText(mContext.getString(R.string.download_albums_item_count, item.getAlbumItemIds().size()));

        long playCount = item.getPlayCount();
        // A zero or negative count hides the whole play-count block instead of showing 0.
        if (playCount > 0) {
            holder.playCountLayout.setVisibility(View.VISIBLE);
            holder.playCountView.setText(DeviceUtils.formatCount(playCount));
        } else {
            holder.playCountLayout.setVisibility(View.GONE);
        }

        if (selectionMode == 0) {
            holder.checkBox.setVisibility(View.GONE);
        } else {
            holder.checkBox.setVisibility(View.VISIBLE);
            // The checkbox state comes from selectedAlbums on every bind, so the list, not the
            // view, holds the selection.
            holder.checkBox.setChecked(isSelected(item));
        }
    }

    public int getSelectionMode() {
        return selectionMode;
    }

    public List<AlbumIdBean> getSelectedAlbums() {
        return selectedAlbums;
    }

    public boolean isAllSelected() {
        // Compares counts only: with 3 rows loaded and 3 albums selected this returns true, and an
        // empty list with no selection also returns true.
        return selectedAlbums.size() == getData().size();
    }

    public final boolean isSelected(AlbumIdBean item) {
        for (int i = 0; i < selectedAlbums.size(); i++) {
            if (selectedAlbums.get(i).getAlbumId() == item.getAlbumId()) {
                return true;
            }
        }
        return false;
    }

    public final void removeSelectedById(int albumId) {
        Iterator<AlbumIdBean> iterator = selectedAlbums.iterator();
        while (iterator.hasNext()) {
            // Removes only the first entry with this id and stops; toggleSelect adds an item only
            // when its id is not already present, so that path never leaves a second one.
            if (iterator.next().getAlbumId() == albumId) {
                iterator.remove();
                return;
            }
        }
    }

    public void selectAll(boolean select) {
        if (select) {
            selectedAlbums.clear();
            // Replaces whatever was selected with every row currently in the data.
            selectedAlbums.addAll(getData());
        } else {
            selectedAlbums.clear();
        }
        notifyDataSetChanged();
    }

    public void toggleSelect(AlbumIdBean item, int position) {
        if (isSelected(item)) {
            removeSelectedById(item.getAlbumId());
        } else {
            selectedAlbums.add(item);
        }
        // position does not count header rows, so the header count is added to reach the adapter
        // position: with one header, position 2 refreshes adapter row 3.
        notifyItemChanged(getHeaderLayoutCount() + position);
    }

    public void setSelectionMode(int mode) {
        this.selectionMode = mode;
        // Any mode change drops the selection, so each selection session starts empty.
        selectedAlbums.clear();
        notifyDataSetChanged();
    }

    public static class AlbumViewHolder extends BaseViewHolder {
        public ImageView coverView;
        public TextView nameView;
        public TextView timeView;
        public TextView sizeView;
        public ImageView moreView;
        public TextView playCountView;
        public LinearLayout playCountLayout;
        public CheckBox checkBox;

        /**
         * Child views are looked up once per holder so convert can set them directly on every
         * bind.
         */
        public AlbumViewHolder(View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.iv_download_album);
            nameView = itemView.findViewById(R.id.tv_download_album_name);
            timeView = itemView.findViewById(R.id.tv_download_album_time);
            sizeView = itemView.findViewById(R.id.tv_download_album_size);
            moreView = itemView.findViewById(R.id.iv_download_album_more);
            playCountView = itemView.findViewById(R.id.tv_play_count);
            playCountLayout = itemView.findViewById(R.id.ll_play_count);
            checkBox = itemView.findViewById(R.id.cb_select);
        }
    }
}
