/*
 * Draws a scale of font-size steps. Each step is an icon marking the chosen one, plus connector
 * views on its left and right. convert picks the icon from the selected flag and hides the outer
 * connector at the two ends of the scale.
 */
package com.daldalia.xradio.home.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.daldalia.xradio.R;
import com.daldalia.xradio.home.bean.BibleFontSettingBean;

public class BibleFontSettingAdapter extends BaseQuickAdapter<BibleFontSettingBean, BibleFontSettingAdapter.FontViewHolder> {
    public BibleFontSettingAdapter() {
        super(R.layout.item_bible_size_setting);
    }

    @Override
    public void convert(FontViewHolder holder, BibleFontSettingBean item) {
        holder.fontIcon.setImageResource(item.isSelected() ? R.drawable.bible_font_setting_selected : R.drawable.bible_font_setting_unselected);
        // Position 0 is the first step and 4 the last, so a five-step scale has no line before its
        // first dot or after its last. Any other value, including positions above 4, shows both
        // connectors, and INVISIBLE keeps every step the same width.
        if (item.getPos() == 0) {
            holder.leftView.setVisibility(View.INVISIBLE);
            holder.rightView.setVisibility(View.VISIBLE);
        } else if (item.getPos() == 4) {
            holder.leftView.setVisibility(View.VISIBLE);
            holder.rightView.setVisibility(View.INVISIBLE);
        } else {
            holder.leftView.setVisibility(View.VISIBLE);
            holder.rightView.setVisibility(View.VISIBLE);
        }
    }

    public class FontViewHolder extends BaseViewHolder {
        public ImageView fontIcon;
        public View leftView;
        public View rightView;

        public FontViewHolder(@NonNull View itemView) {
            super(itemView);
            fontIcon = itemView.findViewById(R.id.iv_item_bible_size_setting);
            leftView = itemView.findViewById(R.id.view_left_item_bible_size_setting);
            rightView = itemView.findViewById(R.id.view_right_item_bible_size_setting);
        }
    }
}
