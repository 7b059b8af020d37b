/*
 * Builds each home-page module row: a header, an optional reminder block, a horizontal album list
 * (HomePastorAdapter) and a vertical episode list (HomeDiscoverAdapter). Every convert creates
 * fresh layout managers, inner adapters and a view pool, fills them from the bean, and wires their
 * clicks to itemClickListener along with the module name. Taps on the header, the two reminder
 * icons and the reminder block go instead to this adapter's own child click listener.
 */
package com.daldalia.xradio.home.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.daldalia.xradio.R;
import com.daldalia.xradio.home.bean.HomeChristianBean;
import com.daldalia.xradio.views.HorizontalRecyclerView;
import com.daldalia.xradio.views.ItemHeader;
import com.transsion.bean.LiveStreamInfo;
import com.transsion.exposure.view.ExposureLinearLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.SpUtil;

public class HomeChristianAdapter extends BaseQuickAdapter<HomeChristianBean.CategoryBean, HomeChristianAdapter.ChristianViewHolder> {

    public HomeChristianAdapter() {
        super(R.layout.item_home_title);
        // Taps on all four ids reach this outer adapter's child click listener.
        addChildClickViewIds(R.id.item_ih_home_head, R.id.iv_christian, R.id.iv_no_christian, R.id.item_christian);
    }

    /**
     * Tapping an album in the horizontal list reports it as a header click, together with the
     * module name.
     */
    private void onPastorItemClick(HomePastorAdapter adapter, HomeChristianBean.CategoryBean item, BaseQuickAdapter ad, View view, int position) {
        itemClickListener.onHeaderClick(adapter.getItem(position), item.getName());
    }

    private void onDiscoverItemClick(HomeDiscoverAdapter adapter, HomeChristianBean.CategoryBean item, BaseQuickAdapter ad, View view, int position) {
        itemClickListener.onItemClick(adapter.getItem(position), item.getName(), adapter);
    }

    /**
     * The play icon in an episode row reaches here because home_discover_iv_play is registered as
     * a child click id on the inner adapter.
     */
    private void onDiscoverChildClick(HomeDiscoverAdapter adapter, HomeChristianBean.CategoryBean item, BaseQuickAdapter ad, View view, int position) {
        itemClickListener.onPlayClick(adapter.getItem(position), item.getName(), adapter);
    }

    /**
     * Receives every inner-list click from all rows, and is called without a null check, so it
     * must be set before any tap. The module name passed along lets it tell rows apart.
     */
    public HomeItemAdapter.ItemClickListener itemClickListener;

    @Override
    public void convert(ChristianViewHolder helper, HomeChristianBean.CategoryBean item) {
        // The row's root view must be an ExposureLinearLayout, or this cast throws. The view is
        // tagged with the module name.
        ExposureLinearLayout exposureLayout = (ExposureLinearLayout) helper.itemView;
        exposureLayout.setExposureBindData(item.getName());
        if (item.isShowChristian()) {
            helper.getView(R.id.item_christian).setVisibility(View.VISIBLE);
            // Reads the saved time from the "TimeSet" preferences under "TimeSetTime", showing
            // "6:00" when none is stored.
            String timeText = SpUtil.getString(getContext().getApplicationContext(), "TimeSet", "TimeSetTime","6:00");
            helper.timeText.setText(timeText);
        } else {
            helper.getView(R.id.item_christian).setVisibility(View.GONE);
        }
        helper.header.setTitle(item.getName());
        // A one-column grid turned horizontal lays out a single row that scrolls sideways.
        LinearLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 1);
        gridLayoutManager.setOrientation(GridLayoutManager.HORIZONTAL);

        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(getContext());
        helper.firstRv.setLayoutManager(gridLayoutManager);
        helper.secondRv.setLayoutManager(linearLayoutManager2);
        HomePastorAdapter adapterFirst = new HomePastorAdapter();
        HomeDiscoverAdapter discoverAdapter = new HomeDiscoverAdapter();
        discoverAdapter.addChildClickViewIds(R.id.home_discover_iv_play);
        helper.firstRv.setAdapter(adapterFirst);
        helper.secondRv.setAdapter(discoverAdapter);
        helper.firstRv.setNestedScrollingEnabled(false);

        //设置cache缓存区最大可达200个视图相关对象。
        helper.firstRv.setItemViewCacheSize(200);
        RecyclerView.RecycledViewPool pool = new RecyclerView.RecycledViewPool();
        //设置RecyclerView的ViewHolder最大池
        helper.firstRv.setRecycledViewPool(pool);

        // Style 1 copies the albums into a new list and marks each with multi-item type 1. The
        // beans are the same objects, so the mark also sticks to the source data. A null album
        // list becomes an empty list here, while other styles pass the list through unchanged,
        // null included.
        if (item.getStyleType() == 1) {
            List<LiveStreamInfo> albumList = new ArrayList<>();
            if (item.getAlbumRes() != null) {
                albumList.addAll(item.getAlbumRes());
                for (int i = 0; i < albumList.size(); i++) {
                    LiveStreamInfo albumInfo = albumList.get(i);
                    albumInfo.setMultiItemType(1);
                }
            }
            adapterFirst.setList(albumList);
        } else {
            adapterFirst.setList(item.getAlbumRes());
        }

        List<LiveStreamInfo> itemsList = item.getItemRes();
        // Null entries are skipped and the rest are numbered by index plus one. For [a, null, b],
        // a gets 1 and b gets 3, and only a and b are shown.
        if (itemsList != null && itemsList.size() > 0) {
            List<LiveStreamInfo> newItemList = new ArrayList<>();
            for (int i = 0; i < itemsList.size(); i++) {
                if (itemsList.get(i) != null) {
                    LiveStreamInfo itemInfo = itemsList.get(i);
                    itemInfo.setSerialNum(i + 1);
                    newItemList.add(itemInfo);
                }
            }
            discoverAdapter.setList(newItemList);
        } else {
            discoverAdapter.setList(item.getItemRes());
        }
        // Listeners are set on every bind, with lambdas capturing this row's bean, so clicks
        // report the module of the row currently shown.
        adapterFirst.setOnItemClickListener((ad, view, position) -> onPastorItemClick(adapterFirst, item, ad, view, position));
        discoverAdapter.setOnItemClickListener((ad, view, position) -> onDiscoverItemClick(discoverAdapter, item, ad, view, position));
        discoverAdapter.setOnItemChildClickListener((adapter, view, position) -> onDiscoverChildClick(discoverAdapter, item, adapter, view, position));
    }

    public class ChristianViewHolder extends BaseViewHolder {
        public HorizontalRecyclerView firstRv;
        public RecyclerView secondRv;
        public ItemHeader header;
        public TextView timeText;

        public ChristianViewHolder(@NonNull View itemView) {
            super(itemView);
            firstRv = itemView.findViewById(R.id.item_home_first_rv);
            secondRv = itemView.findViewById(R.id.item_home_second_rv);
            header = itemView.findViewById(R.id.item_ih_home_head);
            timeText = itemView.findViewById(R.id.iv_time);
        }
    }
}
