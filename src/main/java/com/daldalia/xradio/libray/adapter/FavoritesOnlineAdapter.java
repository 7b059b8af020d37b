/*
 * Binds online favourite entries to list rows: a cover loaded from the item's resource image URL,
 * the title, a subtitle, a play count and the favourite checkbox. The subtitle is built from up to
 * four tag titles when the item's add type is 3, and is the album name otherwise. A row is
 * highlighted as playing when the player is playing and PlaylistManager's current item has the
 * same resource URL. Taps on the play-status icon are registered as child clicks.
 */
package com.daldalia.xradio.libray.adapter;

import android.content.res.Resources;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.daldalia.xradio.R;
import com.daldalia.xradio.play.PlayManager;
import com.daldalia.xradio.utils.ImageLoader;
import com.transsion.bean.LiveStreamInfo;
import com.transsion.bean.OnlineFmTagInfo;

import unnamed.DeviceUtils;
import unnamed.PlaylistManager;

public class FavoritesOnlineAdapter extends BaseQuickAdapter<LiveStreamInfo, BaseViewHolder> implements LoadMoreModule {

    public FavoritesOnlineAdapter() {
        super(R.layout.favorite_online_item);

        addChildClickViewIds(R.id.iv_play_status);
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, LiveStreamInfo item) {
        Resources resources = getContext().getResources();

        ImageLoader.loadImage(getContext(), (ImageView) baseViewHolder.getView(R.id.iv_favorite_online_bg),
                item.getResourceImgUrl());
        baseViewHolder.setText(R.id.tv_favourites_item_station_name, item.getTitle());
        // For add type 3 the tags become the subtitle: tags Pop, News, Talk, Jazz, Rock give "Pop
        // | News | Talk | Jazz ", because the i < 4 bound drops the fifth tag and a trailing space
        // is appended.
        if (item.getAddType() == 3) {
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            if (item.getTags() != null && item.getTags().size() > 0) {
                for (int i = 0; i < item.getTags().size() && i < 4; i++) {
                    // Tag list elements are cast to OnlineFmTagInfo, so a list holding any other
                    // type throws ClassCastException here.
                    OnlineFmTagInfo tagInfo = (OnlineFmTagInfo) item.getTags().get(i);
                    if (i != 0) {
                        ssb.append(" | ");
                    }
                    ssb.append(tagInfo.getTitle());
                }

                ssb.append(" ");
                baseViewHolder.setText(R.id.tv_favourites_item_title, ssb);
            } else {
                // With no tags a single space is still set, so a recycled row never keeps the
                // previous item's subtitle.
                baseViewHolder.setText(R.id.tv_favourites_item_title, " ");
            }
        } else {
            baseViewHolder.setText(R.id.tv_favourites_item_title, item.getAlbumName());
        }

        LiveStreamInfo currentInfo = PlaylistManager.getInstance().getCurrentInfo();
        // TextUtils.equals is null-safe and treats two null URLs as equal, so while the player is
        // playing, a current item and a row that both lack a URL count as a match.
        final boolean isCloudItemPlaying = currentInfo != null && PlayManager.getInstance(getContext()).isPlaying()
                && TextUtils.equals(item.getResourceUrl(), currentInfo.getResourceUrl());
        baseViewHolder.setTextColor(R.id.tv_favourites_item_station_name, resources.getColor(
                isCloudItemPlaying ? R.color.c_FFFF8900 : R.color.os_text_primary_color));
        baseViewHolder.setImageResource(R.id.iv_play_status, isCloudItemPlaying ?
                R.drawable.ic_status_play_orange_1 : R.drawable.ic_status_stop_1);
        baseViewHolder.getView(R.id.black_view).setVisibility(isCloudItemPlaying ? View.VISIBLE : View.GONE);

        long playCount = item.getPlayCount();
        // A count of zero or less hides the whole play-count group instead of showing 0.
        if (playCount > 0) {
            baseViewHolder.getView(R.id.ll_play_count).setVisibility(View.VISIBLE);
            baseViewHolder.setText(R.id.tv_play_count, DeviceUtils.formatPlayCount(playCount));
        } else {
            baseViewHolder.getView(R.id.ll_play_count).setVisibility(View.GONE);
        }

        CheckBox favoriteCheckBox = baseViewHolder.getView(R.id.cb_favorite);
        // Same mapping as the other adapters: 0 hides the checkbox, 1 shows it unchecked, 2 shows
        // it checked, and other values leave it untouched.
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
