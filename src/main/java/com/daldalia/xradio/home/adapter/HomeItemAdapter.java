/*
 * Builds each home module row from a HomeContentBean: a header, a horizontal album list
 * (HomeSingleAdapter) and a vertical episode list (HomeDiscoverAdapter). Each convert makes new
 * layout managers, adapters and a view pool. It routes inner clicks to itemClickListener with the
 * category name, while header taps go to this adapter's child click listener. ItemClickListener is
 * also the callback type HomeChristianAdapter uses.
 */
package com.daldalia.xradio.home.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.daldalia.xradio.R;
import com.daldalia.xradio.home.bean.HomeContentBean;
import com.daldalia.xradio.views.HorizontalRecyclerView;
import com.daldalia.xradio.views.ItemHeader;
import com.transsion.bean.LiveStreamInfo;
import com.transsion.exposure.view.ExposureLinearLayout;

public class HomeItemAdapter extends BaseQuickAdapter<HomeContentBean, HomeItemAdapter.ItemViewHolder> {

    public HomeItemAdapter() {
        super(R.layout.item_home_title);
        addChildClickViewIds(R.id.item_ih_home_head);
    }

    /**
     * An album tap is reported through onHeaderClick with the module's category name.
     */
    private void onSingleItemClick(HomeSingleAdapter adapter, HomeContentBean item, BaseQuickAdapter ad, View view, int position) {
        LiveStreamInfo category = adapter.getItem(position);
        itemClickListener.onHeaderClick(category, item.getCategoryName());
    }

    private void onDiscoverItemClick(HomeDiscoverAdapter adapter, HomeContentBean item, BaseQuickAdapter ad, View view, int position) {
        itemClickListener.onItemClick(adapter.getItem(position), item.getCategoryName(), adapter);
    }

    private void onDiscoverChildClick(HomeDiscoverAdapter adapter, HomeContentBean item, BaseQuickAdapter ad, View view, int position) {
        itemClickListener.onPlayClick(adapter.getItem(position), item.getCategoryName(), adapter);

    }

    /**
     * Must be set before any inner item is tapped; each handler calls it without a null check.
     */
    public ItemClickListener itemClickListener;

    @Override
    public void convert(ItemViewHolder holder, HomeContentBean item) {
        // A null bean returns early, leaving the recycled row showing whatever it last held.
        if (item == null) {
            return;
        }
        ExposureLinearLayout exposureLayout = (ExposureLinearLayout) holder.itemView;
        exposureLayout.setExposureBindData(item.getCategoryName());
        holder.header.setTitle(item.getCategoryName());
        // A one-column grid turned horizontal gives a single sideways-scrolling row.
        LinearLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 1);
        gridLayoutManager.setOrientation(GridLayoutManager.HORIZONTAL);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(getContext());
        holder.firstRv.setLayoutManager(gridLayoutManager);
        holder.secondRv.setLayoutManager(linearLayoutManager2);
        HomeSingleAdapter adapterFirst = new HomeSingleAdapter();
        HomeDiscoverAdapter discoverAdapter = new HomeDiscoverAdapter();

        holder.firstRv.setAdapter(adapterFirst);
        holder.secondRv.setAdapter(discoverAdapter);
        holder.firstRv.setNestedScrollingEnabled(false);

        //设置cache缓存区最大可达200个视图相关对象。
        holder.firstRv.setItemViewCacheSize(200);
        // A new pool per bind keeps this row's horizontal holders apart from every other row's.
        RecyclerView.RecycledViewPool pool = new RecyclerView.RecycledViewPool();
        //设置RecyclerView的ViewHolder最大池
        holder.firstRv.setRecycledViewPool(pool);
        // Both lists are passed through as they are, with no null filtering and no serial
        // numbering.
        adapterFirst.setList(item.getChildDatas());
        discoverAdapter.setList(item.getEpisodes());

        // Listeners are replaced on every bind. The lambdas capture this row's bean, so the
        // reported category name matches the row.
        adapterFirst.setOnItemClickListener((ad, view, position) -> onSingleItemClick(adapterFirst, item, ad, view, position));
        discoverAdapter.setOnItemClickListener((ad, view, position) -> onDiscoverItemClick(discoverAdapter, item, ad, view, position));
        discoverAdapter.setOnItemChildClickListener((adapter, view, position) -> onDiscoverChildClick(discoverAdapter, item, adapter, view, position));
    }


    public class ItemViewHolder extends BaseViewHolder {
        public HorizontalRecyclerView firstRv;
        public RecyclerView secondRv;
        public ItemHeader header;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            firstRv = itemView.findViewById(R.id.item_home_first_rv);
            secondRv = itemView.findViewById(R.id.item_home_second_rv);
            header = itemView.findViewById(R.id.item_ih_home_head);
        }
    }

    /**
     * onHeaderClick gets an album and the module name. onPlayClick and onItemClick get an episode,
     * the module name and the inner adapter that showed it.
     */
    public interface ItemClickListener {
        void onHeaderClick(LiveStreamInfo livestreamInfo, String moduleName);
        void onPlayClick(LiveStreamInfo livestreamInfo, String moduleName, HomeDiscoverAdapter adapter);
        void onItemClick(LiveStreamInfo livestreamInfo, String moduleName, HomeDiscoverAdapter adapter);
    }
}
