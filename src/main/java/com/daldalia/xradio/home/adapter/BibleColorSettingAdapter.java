/*
 * Binds each color-option bean to a swatch row. The row's background takes the bean's color
 * resource, and two icons are shown or hidden from the bean's flags. The holder looks up its three
 * views once, at construction, so convert only sets visibility and color.
 */
package com.daldalia.xradio.home.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.daldalia.xradio.R;
import com.daldalia.xradio.home.bean.BibleColorSettingBean;

public class BibleColorSettingAdapter extends BaseQuickAdapter<BibleColorSettingBean, BibleColorSettingAdapter.ColorViewHolder> {
    public BibleColorSettingAdapter() {
        super(R.layout.item_bible_color_setting);
    }

    @Override
    public void convert(ColorViewHolder holder, BibleColorSettingBean item) {
        // INVISIBLE, not GONE, keeps each icon's space, so swatches stay the same size whether or
        // not an icon shows.
        holder.showIcon.setVisibility(item.isShowIv() ? View.VISIBLE : View.INVISIBLE);
        holder.selectedIcon.setVisibility(item.isSelected() ? View.VISIBLE : View.INVISIBLE);
        holder.bgView.setBackgroundColor(getContext().getResources().getColor(item.getBgColor(), null));
    }

    public class ColorViewHolder extends BaseViewHolder {
        public View bgView;
        public ImageView showIcon;
        public ImageView selectedIcon;

        public ColorViewHolder(@NonNull View itemView) {
            super(itemView);
            bgView = itemView.findViewById(R.id.view_bible_color_setting);
            showIcon = itemView.findViewById(R.id.iv_bible_color_setting);
            selectedIcon = itemView.findViewById(R.id.iv_bg_bible_color_setting);
        }
    }
}
