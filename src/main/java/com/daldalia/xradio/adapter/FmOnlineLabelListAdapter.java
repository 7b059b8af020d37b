/*
 * Renders label beans as rows whose text color and background drawable switch together on the
 * bean's check flag, reusing the country-list selected and unselected drawables.
 */
package com.daldalia.xradio.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.daldalia.xradio.R;
import com.daldalia.xradio.bean.OnlineFmNormalBean;

public class FmOnlineLabelListAdapter extends BaseQuickAdapter<OnlineFmNormalBean, BaseViewHolder> {

    public FmOnlineLabelListAdapter() {
        super(R.layout.fm_online_label_list_item);
    }

    @Override
    public void convert(BaseViewHolder helper, OnlineFmNormalBean item) {
        helper.setText(R.id.tv_name, item.getName());
        // Text color and background are always set as a pair in both branches, so a recycled row
        // never mixes the selected look with the unselected one.
        if (item.isCheck()) {
            helper.setTextColor(R.id.tv_name, getContext().getColor(R.color.online_country_FFFFFFFF));
            helper.setBackgroundResource(R.id.tv_name, R.drawable.item_online_country_selected_bg);
        } else {
            helper.setTextColor(R.id.tv_name, getContext().getColor(R.color.os_text_secondary_color));
            helper.setBackgroundResource(R.id.tv_name, R.drawable.item_online_country_bg);
        }
    }
}
