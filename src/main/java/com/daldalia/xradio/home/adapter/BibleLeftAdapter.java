/*
 * Fills the left-hand list of album titles, with paging from the base adapter's LoadMoreModule.
 * Each row reads its selected flag to switch between two looks. The holder caches the check icon
 * and title view.
 */
package com.daldalia.xradio.home.adapter;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.daldalia.xradio.R;
import com.daldalia.xradio.home.bean.AlbumListBean;

public class BibleLeftAdapter extends BaseQuickAdapter<AlbumListBean, BibleLeftAdapter.LeftViewHolder> implements LoadMoreModule {
    public BibleLeftAdapter() {
        super(R.layout.item_bible_detail_left);
    }

    @Override
    public void convert(LeftViewHolder holder, AlbumListBean item) {
        Resources resources = getContext().getResources();
        holder.titleView.setText(item.getTitle());
        // Both branches set the background, the icon visibility and the text color, because
        // recycled rows keep their last state. Setting only the selected case would leave a stale
        // highlight on a row reused for an unselected album.
        if (item.isSelected()) {
            holder.itemView.setBackgroundColor(resources.getColor(R.color.white_color, null));
            holder.checkIcon.setVisibility(View.VISIBLE);
            holder.titleView.setTextColor(resources.getColor(R.color.bible_selected_text, null));
        } else {
            holder.itemView.setBackgroundColor(resources.getColor(R.color.bible_left_bg, null));
            holder.checkIcon.setVisibility(View.INVISIBLE);
            holder.titleView.setTextColor(resources.getColor(R.color.black_color, null));
        }
    }

    public class LeftViewHolder extends BaseViewHolder {
        public ImageView checkIcon;
        public TextView titleView;

        public LeftViewHolder(@NonNull View itemView) {
            super(itemView);
            checkIcon = itemView.findViewById(R.id.iv_item_bible_left);
            titleView = itemView.findViewById(R.id.tv_item_bible_left);
        }
    }
}
