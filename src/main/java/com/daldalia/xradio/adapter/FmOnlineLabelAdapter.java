/*
 * Binds each label bean to a rounded-corner chip. The name goes into the text view, and the bean's
 * check flag picks either bold white text on the accent fill or regular text on the default cube
 * fill. A new GradientDrawable is built on every bind, so rows never share a background.
 */
package com.daldalia.xradio.adapter;

import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.daldalia.xradio.R;
import com.daldalia.xradio.bean.OnlineFmNormalBean;

import unnamed.DimenUtil;

public class FmOnlineLabelAdapter extends BaseQuickAdapter<OnlineFmNormalBean, BaseViewHolder> {
    /**
     * Index 0 is the unchecked background color resource and index 1 the checked one; convert
     * reads them by fixed index, so the order matters.
     */
    public final int[] colors = new int[]{R.color.online_fm_cube_item_bg, R.color.c_FFFF8900};


    public FmOnlineLabelAdapter() {
        super(R.layout.fm_online_label_item);
    }

    @Override
    public void convert(BaseViewHolder helper, OnlineFmNormalBean item) {

        // A 3 dp corner radius converted to pixels and used by both branches.
        float radius = DimenUtil.dp(3.0f);

        helper.setText(R.id.tv_label_name, item.getName());

        TextView name = helper.getView(R.id.tv_label_name);

        if (item.isCheck()) {
            name.setTypeface(Typeface.DEFAULT_BOLD);
            helper.setTextColor(R.id.tv_label_name, getContext().getColor(R.color.c_white));
            int selectColor = getContext().getColor((colors[1]));
            GradientDrawable selectBg = new GradientDrawable();
            selectBg.setColor(selectColor);
            selectBg.setCornerRadius(radius);
            helper.getView(R.id.ll_label_bg).setBackground(selectBg);
        } else {
            helper.setTextColor(R.id.tv_label_name, getContext().getColor(R.color.online_fm_cube_item_color));
            name.setTypeface(Typeface.DEFAULT);
            int mrtColor = getContext().getColor((colors[0]));
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(mrtColor);
            bg.setCornerRadius(radius);
            helper.getView(R.id.ll_label_bg).setBackground(bg);
        }

    }


}
