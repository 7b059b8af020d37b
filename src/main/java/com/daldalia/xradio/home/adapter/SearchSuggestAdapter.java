/*
 * Binds each suggestion entry's text into the title view of the row layout passed to the
 * constructor.
 */
package com.daldalia.xradio.home.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.daldalia.xradio.R;
import com.daldalia.xradio.bean.SearchInfoBean;

/**
 * List of search suggestions for the text being typed.
 */
public class SearchSuggestAdapter extends BaseQuickAdapter<SearchInfoBean, BaseViewHolder> {
    public SearchSuggestAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, SearchInfoBean item) {
        // Shows getSuggestion, not getHot as the hot-search grid does, although both adapters bind
        // the same bean type.
        holder.setText(R.id.tv_title, item.getSuggestion());
    }
}
