/*
 * Binds hot-search entries into rows of the layout given to the constructor, each row showing a
 * rank and the search text.
 */
package com.daldalia.xradio.home.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.daldalia.xradio.R;
import com.daldalia.xradio.bean.SearchInfoBean;

/**
 * Grid of hot searches: the rank (1-based, by position) and the search text.
 */
public class SearchHotAdapter extends BaseQuickAdapter<SearchInfoBean, BaseViewHolder> {
    public SearchHotAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, SearchInfoBean item) {
        // getItemPosition looks the item up in the adapter's data, so the first entry shows 1 and
        // the fourth shows 4.
        holder.setText(R.id.tv_index, String.valueOf(getItemPosition(item) + 1));
        holder.setText(R.id.tv_title, item.getHot());
    }
}
