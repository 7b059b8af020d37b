/*
 * Shows each label bean's name in a list row and colors it by its check flag: the accent color
 * when checked, the muted grey resource otherwise.
 */
package com.daldalia.xradio.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.daldalia.xradio.R;
import com.daldalia.xradio.bean.OnlineFmNormalBean;

public class FmOnlineLabelGenresListAdapter extends BaseQuickAdapter<OnlineFmNormalBean, BaseViewHolder> {

    public FmOnlineLabelGenresListAdapter() {
        super(R.layout.fm_online_label_genres_list_item);
    }

    @Override
    public void convert(BaseViewHolder helper, OnlineFmNormalBean item) {
        helper.setText(R.id.tv_name, item.getName());
        // Both branches set a color because a recycled row keeps whatever color was applied last.
        if (item.isCheck()) {
            helper.setTextColor(R.id.tv_name, getContext().getColor(R.color.c_FFFF8900));
        } else {
            helper.setTextColor(R.id.tv_name, getContext().getColor(R.color.c_A6444444));
        }
    }
}
