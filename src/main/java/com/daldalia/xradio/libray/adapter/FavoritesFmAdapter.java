/*
 * Binds favourite FM station entries to list rows through BaseQuickAdapter's convert callback,
 * which the library calls for each row it shows. Each row gets a colored cover chosen from a fixed
 * palette by the station's position in a name list that the adapter builds as rows bind. A row
 * shows as playing when the player is playing and PlaylistManager's current item has the same
 * frequency. The checkbox state comes from the item's data-source type, and taps on the
 * play-status icon are registered as child clicks.
 */
package com.daldalia.xradio.libray.adapter;

import android.content.res.Resources;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.daldalia.xradio.R;
import com.daldalia.xradio.play.PlayManager;
import com.daldalia.xradio.utils.ImageLoader;
import com.transsion.bean.LiveStreamInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.PlaylistManager;

public class FavoritesFmAdapter extends BaseQuickAdapter<LiveStreamInfo, BaseViewHolder> implements LoadMoreModule {
    /**
     * Palette cycled by station index modulo its length, so a sixth station reuses the first
     * cover.
     */
    public int[] coverResIds = new int[] {
            R.drawable.img_radio_cover_blue,
            R.drawable.img_radio_cover_orange,
            R.drawable.img_radio_cover_green,
            R.drawable.img_radio_cover_purple,
            R.drawable.img_radio_cover_red };
    /**
     * Names of non-live stations in the order their rows first bound; a name's index here chooses
     * its cover.
     */
    public List<String> stationNames = new ArrayList<>();

    public FavoritesFmAdapter() {
        super(R.layout.favorites_fm_rv_item);

        addChildClickViewIds(R.id.iv_play_status);
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, LiveStreamInfo item) {
        // The contains check keeps each name at the index of its first appearance, so a station
        // keeps its color across rebinds.
        if (!item.isLive() && !stationNames.contains(item.getStationName())) {
            stationNames.add(item.getStationName());
        }

        Resources resources = getContext().getResources();
        // Local stations cycle through the cover colors by their position in the station list
        int index = stationNames.indexOf(item.getStationName());
        // Live items and names missing from the list give -1, which is clamped to 0 so they take
        // the first cover instead of indexing the array with a negative value.
        if (index < 0) {
            index = 0;
        }

        Glide.with(getContext())
                .load(coverResIds[index % coverResIds.length])
                .apply(ImageLoader.getImageOptions())
                .into((ImageView) baseViewHolder.getView(R.id.favorites_fm_bg));

        LiveStreamInfo currentInfo = PlaylistManager.getInstance().getCurrentInfo();
        // A row counts as playing only when there is a current item, the player reports playing,
        // and the frequencies match, so a paused current station shows the stop icon.
        final boolean isCloudItemPlaying = currentInfo != null && PlayManager.getInstance(getContext()).isPlaying()
                && item.getFrequency() == currentInfo.getFrequency();
        baseViewHolder.getView(R.id.tv_station).setVisibility(View.VISIBLE);
        baseViewHolder.getView(R.id.tv_station_unit).setVisibility(View.VISIBLE);
        baseViewHolder.setText(R.id.tv_station, item.getStationName());
        baseViewHolder.setTextColor(R.id.favorites_fm_title, resources.getColor(
                isCloudItemPlaying ? R.color.c_FFFF8900 : R.color.os_text_primary_color));
        baseViewHolder.setText(R.id.favorites_fm_title, "FM " + item.getStationName());
        baseViewHolder.setImageResource(R.id.iv_play_status, isCloudItemPlaying ?
                R.drawable.ic_status_play_orange_1 : R.drawable.ic_status_stop_1);
        baseViewHolder.getView(R.id.black_view).setVisibility(isCloudItemPlaying ? View.VISIBLE : View.GONE);

        CheckBox favoriteCheckBox = baseViewHolder.getView(R.id.cb_favorite);
        // 0 hides the checkbox, 1 shows it unchecked, 2 shows it checked; any other value leaves
        // whatever state the recycled view last had.
        switch (item.getDataFromType()) {
            case 0:
                favoriteCheckBox.setVisibility(View.GONE);
                break;
            case 1:
                favoriteCheckBox.setVisibility(View.VISIBLE);
                favoriteCheckBox.setChecked(false);
                break;
            case 2:
                favoriteCheckBox.setVisibility(View.VISIBLE);
                favoriteCheckBox.setChecked(true);
                break;
            default:
                break;
        }
    }
}
