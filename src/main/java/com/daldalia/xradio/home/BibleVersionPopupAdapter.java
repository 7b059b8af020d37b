/*
 * Binds each Bible version to a row showing its version text and a radio icon, checked only for
 * the item whose id equals the one given at construction.
 */
package com.daldalia.xradio.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.daldalia.xradio.R;
import com.daldalia.xradio.home.bean.HomeChristianBean;

public class BibleVersionPopupAdapter extends BaseQuickAdapter<HomeChristianBean.BookAlbumBean, BibleVersionPopupAdapter.VersionViewHolder> {
    /**
     * Set once in the constructor and never updated here, so the checked row changes only when a
     * new adapter is built.
     */
    public int selectedId;
    public BibleVersionPopupAdapter(int selectedId) {
        super(R.layout.item_bible_version_popup);
        this.selectedId = selectedId;
    }

    @Override
    public void convert(VersionViewHolder holder, HomeChristianBean.BookAlbumBean item) {
        holder.titleText.setText(item.getVersion());
        // Both branches set the image, because a recycled holder may still show the icon from its
        // previous item.
        if(selectedId == item.getId()){
            holder.iconImg.setImageResource(R.drawable.radio_button_checked);
        }else{
            holder.iconImg.setImageResource(R.drawable.radio_button_unchecked);
        }
    }

    public class VersionViewHolder extends BaseViewHolder{
        public TextView titleText;
        public ImageView iconImg;
        public VersionViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tv_item_bible_version_popup);
            iconImg = itemView.findViewById(R.id.iv_item_bible_version_popup);
        }
    }
}
