/*
 * Shows grouped search results, one row per result section, each with a header and a nested
 * vertical list. Every bind creates a fresh SingleAllItemAdapter for the section's item type,
 * passes it the current keyword and expanded flag, and fills it with the section's items. A tap on
 * a nested item goes to the ItemActionListener with the section type, the position inside that
 * section and the nested adapter's data list.
 */
package com.daldalia.xradio.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.daldalia.xradio.R;
import com.daldalia.xradio.bean.SearchInfoBean;
import com.daldalia.xradio.bean.SearchItemInfoBean;
import com.daldalia.xradio.views.ItemHeader;
import com.daldalia.xradio.views.rvloademptyerrorview.FMBaseQuickAdapter;
import com.daldalia.xradio.views.rvloademptyerrorview.RvEmptyView;
import com.daldalia.xradio.views.rvloademptyerrorview.RvLoadingView;

import java.util.List;

public class SingleAllAdapter extends FMBaseQuickAdapter<SearchInfoBean, SingleAllAdapter.ViewHolder> implements LoadMoreModule {
    public String keyword;
    public ItemActionListener listener;
    /**
     * Read when each row binds and handed to every nested adapter, so a change affects only rows
     * bound afterwards.
     */
    public boolean expanded;

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public SingleAllAdapter(Context context, ItemActionListener listener) {
        super(R.layout.search_all_layout, new RvLoadingView(context, R.layout.layout_skeleton_screen_category, 1), new RvEmptyView(context, R.layout.view_rv_empty));
        this.listener = listener;
        // Registers the header's right text view for child clicks, so its taps reach a child click
        // listener set on this adapter.
        addChildClickViewIds(R.id.tv_right_text);
    }

    public class ViewHolder extends BaseViewHolder {
        public RecyclerView recyclerView;
        public ItemHeader header;

        public ViewHolder(View view) {
            super(view);
            recyclerView = view.findViewById(R.id.rv_item);
            header = view.findViewById(R.id.item_search_head);
        }
    }

    @Override
    public void convert(ViewHolder holder, SearchInfoBean item) {
        List<SearchItemInfoBean> itemInfo = item.getItems();

        // The header is hidden when the section has no items, including when the item list is
        // null.
        if (itemInfo != null && itemInfo.size() > 0) {
            holder.header.setVisibility(View.VISIBLE);
        } else {
            holder.header.setVisibility(View.GONE);
        }
        // A new layout manager and nested adapter are created on every bind, so a recycled row
        // never keeps the previous section's data or keyword.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        holder.recyclerView.setLayoutManager(linearLayoutManager);
        SingleAllItemAdapter allItemAdapter = new SingleAllItemAdapter(item.getItemType(), expanded);
        allItemAdapter.setKeyword(keyword);
        holder.recyclerView.setAdapter(allItemAdapter);

        allItemAdapter.setList(itemInfo);
        allItemAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                List<?> itemList = adapter.getData();
                if (listener != null) {
                    // The raw List cast lets the nested adapter's data pass as the listener's
                    // typed list.
                    listener.onItemAction(item.getItemType(), position, (List) itemList);
                }
            }
        });

        // Section types 1 to 4 pick the header title; any other type leaves whatever title the
        // recycled header already had.
        switch (item.getItemType()) {
            case 1:
                holder.header.setTitle(getContext().getString(R.string.shows_title));
                break;
            case 2:
                holder.header.setTitle(getContext().getString(R.string.episodes));
                break;
            case 3:
                holder.header.setTitle(getContext().getString(R.string.online_radio_title));
                break;
            case 4:
                holder.header.setTitle(getContext().getString(R.string.fm_radio));
                break;

        }
    }


    @Override
    public int getDefItemViewType(int position) {
        return super.getDefItemViewType(position);
    }

    public interface ItemActionListener {
        void onItemAction(int type, int position, List<SearchItemInfoBean> itemList);
    }
}
