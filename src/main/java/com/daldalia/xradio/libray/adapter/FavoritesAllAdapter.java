/*
 * Renders the favourites list as a mix of four row kinds chosen by each item's multi-item type: 0
 * is a date heading, 1 is an update-content row with cover, album, duration and size, 2 is an FM
 * station row, and 3 is an online station row. The constructor maps each type to its layout and
 * registers the play-status icon for child clicks. convert fills the chosen row and colours its
 * title orange while the item is playing. checkBoxStatus, shared by types 1 to 3, drives an edit
 * state from the item's data-from-type: 0 hides the check box, 1 shows it unchecked and 2 shows it
 * checked.
 */
package com.daldalia.xradio.libray.adapter;

import android.content.res.Resources;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.daldalia.xradio.R;
import com.daldalia.xradio.utils.ImageLoader;
import com.transsion.bean.LiveStreamInfo;
import com.transsion.bean.OnlineFmTagInfo;

import unnamed.DateFormatter;
import unnamed.DeviceUtils;

public class FavoritesAllAdapter extends BaseMultiItemQuickAdapter<LiveStreamInfo, BaseViewHolder> {


    public FavoritesAllAdapter() {
        addItemType(1, R.layout.item_library_update_content);
        addItemType(2, R.layout.favorites_fm_rv_item);
        addItemType(3, R.layout.favorite_online_item);
        addItemType(0, R.layout.item_library_update_title);
        // Taps on the play-status icon reach the adapter's child-click listener rather than the
        // row click listener.
        addChildClickViewIds(R.id.iv_play_status, R.id.iv_play_status, R.id.iv_play_status);
    }

    @Override
    public void convert(BaseViewHolder helper, LiveStreamInfo item) {
        // Resources, playing state and play count are read once before the switch because several
        // row types use them. Type 0 ignores them.
        Resources resources = getContext().getResources();
        boolean playing = item.isPlaying();
        long playCount = item.getPlayCount();
        switch (item.getMultiItemType()){
            case 0:
                helper.setText(R.id.textView, item.getDateStr());
                break;
            case 1:
                String logo = item.getResourceImgUrl();
                // Falls back to the album cover when the item has no resource image, treating an
                // empty string the same as null.
                if(TextUtils.isEmpty(logo)){
                    logo = item.getAlbumUrl();
                }
                ImageLoader.load(getContext(), (ImageView) helper.getView(R.id.library_update_album_iv), logo);


                String durationText = DateFormatter.formatDuration(item.getDuration());
                String sizeText = Formatter.formatFileSize(getContext(), item.getSize());
                helper.setText(R.id.library_update_title, item.getTitle())
                        .setText(R.id.library_update_album_info, item.getAlbumName())
                        .setText(R.id.library_update_duration_info, durationText)
                        .setText(R.id.library_update_size_info, sizeText);

                helper.setTextColor(R.id.library_update_title,
                        playing ? resources.getColor(R.color.c_FFFF8900) : resources.getColor(R.color.os_text_primary_color));

                helper.setImageResource(R.id.iv_play_status, playing ? R.drawable.ic_online_icon_list_play : R.drawable.ic_online_icon_list_stop);

                // A count of zero or less hides the badge container, so recycled rows do not keep
                // another item's count.
                if (playCount > 0) {
                    helper.getView(R.id.ll_play_count).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_play_count, DeviceUtils.formatPlayCount(playCount));
                } else {
                    helper.getView(R.id.ll_play_count).setVisibility(View.GONE);
                }
                // Passing true makes the edit state here set the play icon to INVISIBLE, which
                // keeps its space so the row layout does not shift.
                checkBoxStatus(item, (CheckBox) helper.getView(R.id.cb_favorite), helper, true);
                break;
            case 2:
                // FM rows load the fixed launcher drawable rather than any image URL from the
                // item.
                Glide.with(getContext())
                        .load(R.drawable.ic_launcher)
                        .apply(ImageLoader.getImageOptions())
                        .into((ImageView) helper.getView(R.id.favorites_fm_bg));
                helper.setTextColor(R.id.favorites_fm_title,
                        playing ? resources.getColor(R.color.c_FFFF8900) : resources.getColor(R.color.os_text_primary_color));
                // Prefixes the station name, so a station name "98.5" is shown as "FM 98.5".
                helper.setText(R.id.favorites_fm_title, "FM " + item.getStationName());
                helper.setImageResource(R.id.iv_play_status, playing ? R.drawable.ic_status_play_orange_1 : R.drawable.ic_status_stop_1);
                checkBoxStatus(item, (CheckBox) helper.getView(R.id.cb_favorite), helper, false);
                break;
            case 3:
                ImageLoader.load(getContext(), (ImageView) helper.getView(R.id.iv_favorite_online_bg), item.getResourceImgUrl());
                helper.setText(R.id.tv_favourites_item_station_name, item.getTitle());
                // Items with add type 3 build the subtitle from their tags; every other add type
                // shows the album name.
                if (item.getAddType() == 3) {
                    SpannableStringBuilder builder = new SpannableStringBuilder();
                    if (item.getTags() != null && item.getTags().size() > 0) {
                        for (int i = 0; i < item.getTags().size(); i++) {
                            // At most four tags are joined with " | ", so tags A, B, C, D, E give
                            // "A | B | C | D " with a trailing space. A null or empty tag list
                            // shows a single space.
                            if (i >= 4) {
                                break;
                            }
                            // The cast requires every tag entry read here to be an
                            // OnlineFmTagInfo.
                            OnlineFmTagInfo onlineFmTagInfo = (OnlineFmTagInfo) item.getTags().get(i);
                            if (i != 0) {
                                builder.append(" | ");
                            }
                            builder.append(onlineFmTagInfo.getTitle());
                        }
                        builder.append(" ");

                        helper.setText(R.id.tv_favourites_item_title, builder);
                    } else {
                        helper.setText(R.id.tv_favourites_item_title, " ");
                    }
                } else {
                    helper.setText(R.id.tv_favourites_item_title, item.getAlbumName());
                }

                helper.setTextColor(R.id.tv_favourites_item_station_name,
                        playing ? resources.getColor(R.color.c_FFFF8900) : resources.getColor(R.color.os_text_primary_color));
                helper.setImageResource(R.id.iv_play_status, playing ? R.drawable.ic_online_icon_list_play : R.drawable.ic_online_icon_list_stop);
                if (playCount > 0) {
                    helper.getView(R.id.ll_play_count).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_play_count, DeviceUtils.formatPlayCount(playCount));
                } else {
                    helper.getView(R.id.ll_play_count).setVisibility(View.GONE);
                }
                checkBoxStatus(item, (CheckBox) helper.getView(R.id.cb_favorite), helper, false);
                break;
        }
    }

    // Only the update-content rows toggle the play-status icon together with the check box.
    private void checkBoxStatus(LiveStreamInfo item, CheckBox checkBox, BaseViewHolder helper, boolean updatePlayStatus) {
        // A data-from-type outside 0 to 2 changes nothing, so a recycled row keeps its previous
        // check-box and icon state.
        switch (item.getDataFromType()) {
            case 0:
                checkBox.setVisibility(View.GONE);
                if (updatePlayStatus) {
                    helper.getView(R.id.iv_play_status).setVisibility(View.VISIBLE);
                }
                break;
            case 1:
                checkBox.setVisibility(View.VISIBLE);
                if (updatePlayStatus) {
                    helper.getView(R.id.iv_play_status).setVisibility(View.INVISIBLE);
                }
                checkBox.setChecked(false);
                break;
            case 2:
                checkBox.setVisibility(View.VISIBLE);
                if (updatePlayStatus) {
                    helper.getView(R.id.iv_play_status).setVisibility(View.INVISIBLE);
                }
                checkBox.setChecked(true);
                break;
        }
    }

}
