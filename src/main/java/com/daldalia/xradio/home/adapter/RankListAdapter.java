/*
 * Binds AlbumRankBean entries into rank_list_item rows for a BaseQuickAdapter list that also
 * implements the library's LoadMoreModule. For each row, convert sets the exposure data, picks an
 * image badge or a text number for the rank, loads the cover, shows or hides the play count, and
 * fills in the title and first-category tag.
 */
package com.daldalia.xradio.home.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.daldalia.xradio.R;
import com.daldalia.xradio.home.bean.AlbumRankBean;
import com.daldalia.xradio.utils.ImageLoader;
import com.transsion.exposure.view.ExposureConstraintLayout;

import unnamed.DeviceUtils;

public class RankListAdapter extends BaseQuickAdapter<AlbumRankBean, BaseViewHolder> implements LoadMoreModule {

    public RankListAdapter() {
        super(R.layout.rank_list_item);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, AlbumRankBean item) {
        // The row root in rank_list_item must be an ExposureConstraintLayout, or this cast throws
        // ClassCastException. The album title is passed to it as its exposure data.
        ExposureConstraintLayout layout = (ExposureConstraintLayout) helper.itemView;
        layout.setExposureBindData(item.getAlbumTitle());
        // Ranks 1, 2 and 3 show a drawable badge and hide the text. Any other num, including 0,
        // shows as text: num 7 shows "7". Each branch sets both views because rows are recycled
        // and would otherwise keep the previous row's visibility.
        if (item.getNum() == 1) {
            helper.getView(R.id.iv_rank_id).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_rank_id).setVisibility(View.GONE);
            helper.setImageResource(R.id.iv_rank_id, R.drawable.ic_icon_ranking_1);
        } else if (item.getNum() == 2) {
            helper.getView(R.id.iv_rank_id).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_rank_id).setVisibility(View.GONE);
            helper.setImageResource(R.id.iv_rank_id, R.drawable.ic_icon_ranking_2);
        } else if (item.getNum() == 3) {
            helper.getView(R.id.iv_rank_id).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_rank_id).setVisibility(View.GONE);
            helper.setImageResource(R.id.iv_rank_id, R.drawable.ic_icon_ranking_3);
        } else {
            helper.getView(R.id.iv_rank_id).setVisibility(View.GONE);
            helper.getView(R.id.tv_rank_id).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_rank_id, String.valueOf(item.getNum()));
        }
        ImageView imageView = helper.getView(R.id.iv_rank_list_item);
        ImageLoader.loadImage(getContext(), imageView, item.getAlbumUrl());
        long playCount = item.getPlayCount();
        // A play count of 0 or less hides the whole count block instead of showing zero.
        if (playCount > 0) {
            helper.getView(R.id.ll_play_count).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_play_count, DeviceUtils.formatPlayCount(playCount));
        } else {
            helper.getView(R.id.ll_play_count).setVisibility(View.GONE);
        }
        helper.setText(R.id.tv_rank_list_item_title, item.getAlbumTitle());
        // A null or empty category list clears the tag to an empty string, so a recycled row does
        // not keep an old tag.
        if (item.getCategories() != null && item.getCategories().size() > 0) {
            helper.setText(R.id.tv_rank_list_tag, item.getCategories().get(0).getDisplayName());
        } else {
            helper.setText(R.id.tv_rank_list_tag, "");
        }

    }

}
