/*
 * Turns the home screen's category list into one flat list of typed rows for a multi-type
 * RecyclerView adapter, and binds each row type to its layout. setHomeCategories sends each
 * category through addCategorySection. That method emits a TITLE row, then either one scroll or
 * pager row holding the whole stream list or one row per stream, chosen by recommandType and
 * categoryShowType. convert passes each row to a bind method, which loads covers, tags views with
 * event data and sets up taps. A tap either starts playback and opens PlayInfoActivity or opens
 * ShowDetailNewActivity. updateSection later refreshes one category in place, and coverViewsByUrl
 * keeps the status and title views last bound for each resource URL until the next full reload.
 */
package com.daldalia.xradio.home.adapter.homeadapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.daldalia.xradio.R;
import com.daldalia.xradio.activity.XRadioBaseActivity;
import com.daldalia.xradio.analytics.AnalyticsInfo;
import com.daldalia.xradio.core.MainApp;
import com.daldalia.xradio.home.bean.HomeListBean;
import com.daldalia.xradio.play.PlayInfoActivity;
import com.daldalia.xradio.play.PlaylistBean;
import com.daldalia.xradio.play.PlayManager;
import com.daldalia.xradio.shows.activity.ShowDetailNewActivity;
import com.daldalia.xradio.utils.ImageLoader;
import com.transsion.bean.LiveStreamInfo;
import com.transsion.exposure.view.ExposureConstraintLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import unnamed.BitmapLoader;
import unnamed.CardViewFactory;
import unnamed.DimenUtil;
import unnamed.DeviceUtils;
import unnamed.HomeItem;
import unnamed.CategoryItemBean;
import unnamed.BitmapUtil;
import unnamed.ScrollSectionBean;
import unnamed.SectionBean;
import unnamed.ToastUtils;
import unnamed.PlaylistManager;
import unnamed.PagingSnapHelper;
import unnamed.ScreenUtils;
import unnamed.DateFormatter;

/**
 * Rows are HomeItem objects whose item type selects one of the six layouts registered in the
 * constructor. Nested horizontal lists and pager pages get their own inner adapters, created on
 * every bind of their row.
 */
public class HomeAdapter extends BaseMultiItemQuickAdapter<HomeItem, BaseViewHolder> {

    /**
     * Playlist singleton. Its current info decides which audio row is highlighted, and
     * onAudioItemClick replaces its playlist with the tapped section's list.
     */
    public final PlaylistManager playerManager;
    /**
     * Playback singleton. isPlaying() is the second condition for the orange highlight, and play()
     * is called when an audio row is tapped.
     */
    public final PlayManager playManager;
    public final Context context;
    /**
     * Keyed by resource URL. A URL bound twice keeps only the newer pair of views, and
     * setHomeCategories empties the map before rebuilding the rows.
     */
    public final HashMap<String, Pair<ImageView, TextView>> coverViewsByUrl = new HashMap<>();
    /**
     * Copied into the event data of every bound row and every child view of the nested lists and
     * pager pages.
     */
    public final int sectionIndex;

    /**
     * Registers one layout per row type, and convert must handle each of these types. Taps on
     * tv_right_text and ll_exchange are reported through the base adapter's child-click mechanism;
     * no listener for them is set in this class.
     */
    public HomeAdapter(Context context, int sectionIndex) {
        super();
        this.context = context;
        this.sectionIndex = sectionIndex;
        this.addItemType(ItemType.TITLE.type, R.layout.view_home_category_list_item_title);
        this.addItemType(ItemType.LINEAR_ITEM.type, R.layout.view_home_category_list_item_linear);
        this.addItemType(ItemType.GRID_ITEM.type, R.layout.view_home_category_list_item_grid);
        this.addItemType(ItemType.SCROLL_H_ITEM.type, R.layout.view_home_category_list_item_scroll_h);
        this.addItemType(ItemType.SCROLL_H_PAGER_ITEM.type, R.layout.view_home_category_list_item_scroll_h_pager);
        this.addItemType(ItemType.LINEAR_ITEM_AUDIO.type, R.layout.view_home_category_list_item_linear_audio);
        this.addChildClickViewIds(R.id.tv_right_text);
        this.addChildClickViewIds(R.id.ll_exchange);
        playerManager = PlaylistManager.getInstance();
        playManager = PlayManager.getInstance(context);
    }

    /**
     * Appends one category's rows to items, always a TITLE row first. recommandType 3 with
     * showType 0 adds one SCROLL_H_PAGER_ITEM for albumRes; any other showType adds one numbered
     * LINEAR_ITEM per albumRes entry. recommandType 4 with showType 0 adds one SCROLL_H_PAGER_ITEM
     * for albumItems; any other showType adds one LINEAR_ITEM_AUDIO per non-null entry. For other
     * types, showType 2 adds one SCROLL_H_ITEM, showType 0 adds grid rows and anything else adds
     * linear rows.
     */
    private void addCategorySection(List<HomeItem> items, HomeListBean.HomeCategoryBean homeCategoryBean) {
        SectionBean sectionBean = createTitleBean(homeCategoryBean);
        items.add(new HomeItem(ItemType.TITLE, sectionBean));
        if (homeCategoryBean.getRecommandType() == 3) {
            if (homeCategoryBean.getCategoryShowType() == 0) {
                ScrollSectionBean scrollSectionBean = createListBean(homeCategoryBean, homeCategoryBean.getAlbumRes());
                items.add(new HomeItem(ItemType.SCROLL_H_PAGER_ITEM, scrollSectionBean));
            } else {
                for (int i = 0; i < homeCategoryBean.getAlbumRes().size(); i++) {
                    LiveStreamInfo streamInfo = homeCategoryBean.getAlbumRes().get(i);
                    // Rank numbers start at 1. The third entry (i = 2) gets rankTopNum 3, the
                    // highest rank bindLinearItem draws a badge for.
                    items.add(new HomeItem(ItemType.LINEAR_ITEM, createRankItemBean(homeCategoryBean, streamInfo, i + 1)));
                }
            }
        } else if (homeCategoryBean.getRecommandType() == 4) {
            if (homeCategoryBean.getCategoryShowType() == 0) {
                ScrollSectionBean scrollSectionBean = createListBean(homeCategoryBean, homeCategoryBean.getAlbumItems());
                items.add(new HomeItem(ItemType.SCROLL_H_PAGER_ITEM, scrollSectionBean));
            } else {
                // Null entries in albumItems are skipped by addAudioItem, so the number of rows
                // can be smaller than the list size.
                homeCategoryBean.getAlbumItems().forEach(it -> addAudioItem(homeCategoryBean, items, it));
            }
        } else {
            // showType 2 reaches this branch only for types other than 3 and 4, and it adds a
            // single row whose nested list holds every albumRes entry.
            if (homeCategoryBean.getCategoryShowType() == 2) {
                ScrollSectionBean scrollSectionBean = createListBean(homeCategoryBean, homeCategoryBean.getAlbumRes());
                items.add(new HomeItem(ItemType.SCROLL_H_ITEM, scrollSectionBean));
            } else {
                homeCategoryBean.getAlbumRes().forEach(it -> addGridOrLinearItem(homeCategoryBean, items, it));
            }
        }
    }

    /**
     * Calls setShows(true) on the stream object itself before wrapping it, so the change is
     * visible through the category bean's list as well.
     */
    private void addAudioItem(HomeListBean.HomeCategoryBean homeCategoryBean, List<HomeItem> items, LiveStreamInfo streamInfo) {
        if (streamInfo != null) {
            streamInfo.setShows(true);
            CategoryItemBean data = createItemBean(homeCategoryBean, streamInfo);
            items.add(new HomeItem(ItemType.LINEAR_ITEM_AUDIO, data));
        }
    }

    /**
     * Reached only when showType is not 2. showType 0 selects GRID_ITEM, and any other value
     * selects LINEAR_ITEM.
     */
    private void addGridOrLinearItem(HomeListBean.HomeCategoryBean homeCategoryBean, List<HomeItem> items, LiveStreamInfo it) {
        CategoryItemBean data = createItemBean(homeCategoryBean, it);
        boolean isGrid = homeCategoryBean.getCategoryShowType() == 0;
        items.add(new HomeItem(isGrid ? ItemType.GRID_ITEM : ItemType.LINEAR_ITEM, data));
    }

    /**
     * Item beans carry the category's id and categoryId. refreshSectionItems uses that pair to
     * find and remove a section's rows, so both must come from the same category as its title row.
     */
    public final CategoryItemBean createItemBean(HomeListBean.HomeCategoryBean homeCategoryBean, LiveStreamInfo liveStreamInfo) {
        return new CategoryItemBean(
                homeCategoryBean.getId(),
                homeCategoryBean.getCategoryId(),
                homeCategoryBean.getAppCategoryTitle(),
                liveStreamInfo,
                homeCategoryBean.getRecommandType());
    }

    /**
     * refreshScrollSection later swaps the list on this bean through setList and rebinds the row,
     * so the nested view is rebuilt from the new list.
     */
    public final ScrollSectionBean createListBean(HomeListBean.HomeCategoryBean homeCategoryBean, List<LiveStreamInfo> list) {
        return new ScrollSectionBean(
                homeCategoryBean.getId(),
                homeCategoryBean.getCategoryId(),
                homeCategoryBean.getAppCategoryTitle(),
                list,
                homeCategoryBean.getRecommandType());
    }

    /**
     * Copies the fields that the title row and updateSection read: moreFlag and recommandType
     * drive the title, showType and recommandType choose the refresh path, and id with categoryId
     * locate the section.
     */
    public final SectionBean createTitleBean(HomeListBean.HomeCategoryBean homeCategoryBean) {
        return new SectionBean(
                homeCategoryBean.getId(),
                homeCategoryBean.getCategoryId(),
                homeCategoryBean.getAppCategoryTitle(),
                homeCategoryBean.getCategoryTitle(),
                homeCategoryBean.getCategoryShowType(),
                homeCategoryBean.getMoreFlag(),
                homeCategoryBean.getAlbumResSize(),
                homeCategoryBean.getMatedataIds(),
                homeCategoryBean.getTagMatedataName(),
                homeCategoryBean.getRecommandType(),
                homeCategoryBean.getRankId());
    }

    /**
     * Same as createItemBean plus the 1-based position, which bindLinearItem reads back through
     * getRankNum to pick a top-three badge.
     */
    public final CategoryItemBean createRankItemBean(HomeListBean.HomeCategoryBean homeCategoryBean, LiveStreamInfo liveStreamInfo, int rankTopNum) {
        return new CategoryItemBean(
                homeCategoryBean.getId(),
                homeCategoryBean.getCategoryId(),
                homeCategoryBean.getAppCategoryTitle(),
                liveStreamInfo,
                homeCategoryBean.getRecommandType(),
                rankTopNum);
    }

    // spacer placed between the item views of one pager page
    public final View createSpacerView(ViewGroup parent) {
        // Width comes from the parent's current measured width and height from the CardViewFactory
        // spacer size. LinearLayout params match the page container this view is added to.
        View spacerView = new View(getContext());
        spacerView.setLayoutParams(new LinearLayout.LayoutParams(
                parent.getMeasuredWidth(),
                CardViewFactory.getInstance().getSpacerHeight()));
        return spacerView;
    }

    /**
     * Binds one inflated audio view inside a pager page. The tap handler receives the same list,
     * which becomes the playlist.
     */
    public final void bindLinearItemView(@NonNull View v, LiveStreamInfo item, List<LiveStreamInfo> items) {
        // Stamps every entry of the whole section list, not only this page, with setShows(true)
        // and a 1-based serial number. The loop runs again for every child view bound; with 9
        // items the last always gets serial 9.
        for (int i = 0; i < items.size(); i++) {
            LiveStreamInfo info = items.get(i);
            info.setShows(true);
            info.setSerialNum(i + 1);
        }
        ImageView cover = v.findViewById(R.id.iv_cover);
        String url = item.getResourceImgUrl();
        // Falls back to the album cover when the resource has no image of its own. bindAudioItem
        // applies the same rule.
        if (TextUtils.isEmpty(url)) {
            url = item.getAlbumUrl();
        }
        String originUrl = url;
        ImageLoader.load(context, cover, originUrl);
        ImageView statusIv = v.findViewById(R.id.iv_play_status);
        LiveStreamInfo playInfo = playerManager.getCurrentInfo();
        // Highlighted only when a current info exists, playback is running and the resource URLs
        // match, so a paused current item shows the stop icon. TextUtils.equals treats two null
        // URLs as equal.
        boolean isFocus = playInfo != null && playManager.isPlaying() && TextUtils.equals(item.getResourceUrl(), playInfo.getResourceUrl());
        statusIv.setImageResource(isFocus ? R.drawable.ic_status_play_orange_1 : R.drawable.ic_status_stop_1);
        TextView titleTv = v.findViewById(R.id.tv_title);
        titleTv.setText(item.getTitle());
        titleTv.setTextColor(getContext().getColor(isFocus ? R.color.c_FF9800 : R.color.os_text_primary_color));
        // Records these views in coverViewsByUrl under the resource URL. A URL that appears in two
        // bound views keeps only the pair bound last.
        coverViewsByUrl.put(item.getResourceUrl(), new Pair<>(statusIv, titleTv));
        String duration = DateFormatter.formatDuration(item.getDuration());
        // formatFileSize turns the byte count into a localized string with units, for example
        // 1536000 bytes into about 1.5 MB.
        String size = Formatter.formatFileSize(context, item.getSize());
        TextView durationTv = v.findViewById(R.id.tv_duration_info);
        durationTv.setText(duration);
        durationTv.setTextColor(context.getColor(R.color.os_text_tertiary_color));
        TextView sizeTv = v.findViewById(R.id.tv_size_info);
        sizeTv.setText(size);
        sizeTv.setTextColor(context.getColor(R.color.os_text_tertiary_color));
        // The lambda captures the item and the full section list, so a tap plays this item with
        // every page's items as the playlist.
        v.setOnClickListener(v1 -> onAudioItemClick(item, items, v, v1));
    }

    /**
     * Grid rows get event item type 0 for recommandType 5 and 1 otherwise. bindLinearItem uses the
     * same mapping and adds 2 for recommandType 3.
     */
    public final void bindGridItem(BaseViewHolder holder, CategoryItemBean bean) {
        LiveStreamInfo streamInfo = bean.getInfo();
        DeviceUtils.setEventTitle(holder.itemView, streamInfo.getTitle());
        DeviceUtils.setEventCategoryTitle(holder.itemView, bean.getAppCategoryTitle());
        DeviceUtils.setEventAlbumId(holder.itemView, streamInfo.getAlbumId());
        DeviceUtils.setEventSectionIndex(holder.itemView, sectionIndex);
        if (bean.getRecommandType() == 5) {
            DeviceUtils.setEventItemType(holder.itemView, 0);
        } else {
            DeviceUtils.setEventItemType(holder.itemView, 1);
        }

        holder.setText(R.id.title_item_home, streamInfo.getTitle());
        ImageView categoryIv = holder.getView(R.id.cover_item_home);
        ImageLoader.load(context, categoryIv, streamInfo.getAlbumUrl());
        long playNums = streamInfo.getPlayCount();
        // Zero or negative counts hide the play-count block. The visible branch sets VISIBLE
        // explicitly because a recycled holder may arrive with the block hidden.
        if (playNums > 0) {
            holder.getView(R.id.ll_play_count).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_play_count, DeviceUtils.formatCount(playNums));
        } else {
            holder.getView(R.id.ll_play_count).setVisibility(View.GONE);
        }
    }

    /**
     * Same cover fallback, highlight rule and coverViewsByUrl registration as bindLinearItemView,
     * but bound through the holder.
     */
    public final void bindAudioItem(BaseViewHolder holder, CategoryItemBean bean) {
        LiveStreamInfo item = bean.getInfo();
        String url = item.getResourceImgUrl();
        if (TextUtils.isEmpty(url)) {
            url = item.getAlbumUrl();
        }
        String originUrl = url;

        ImageView cover = holder.getView(R.id.iv_cover);
        ImageLoader.load(context, cover, originUrl);
        ImageView statusIv = holder.getView(R.id.iv_play_status);
        LiveStreamInfo playInfo = playerManager.getCurrentInfo();
        boolean isFocus = playInfo != null && playManager.isPlaying() && TextUtils.equals(item.getResourceUrl(), playInfo.getResourceUrl());
        statusIv.setImageResource(isFocus ? R.drawable.ic_status_play_orange_1 : R.drawable.ic_status_stop_1);
        TextView titleTv = holder.getView(R.id.tv_title);
        titleTv.setText(item.getTitle());
        titleTv.setTextColor(getContext().getColor(isFocus ? R.color.c_FF9800 : R.color.os_text_primary_color));
        coverViewsByUrl.put(item.getResourceUrl(), new Pair<>(statusIv, titleTv));
        String duration = DateFormatter.formatDuration(item.getDuration());
        String size = Formatter.formatFileSize(context, item.getSize());
        holder.setText(R.id.tv_duration_info, duration);
        holder.setText(R.id.tv_size_info, size);
        DeviceUtils.setEventTitle(holder.itemView, item.getTitle());
        DeviceUtils.setEventAlbumId(holder.itemView, item.getAlbumItemId());
        DeviceUtils.setEventSectionIndex(holder.itemView, sectionIndex);
        // Event item type 3 and the album-item id match the tags given to audio children of pager
        // pages.
        DeviceUtils.setEventItemType(holder.itemView, 3);
    }

    /**
     * holder.itemView is cast to ExposureConstraintLayout, so the linear row layout's root must be
     * that view type or binding throws ClassCastException.
     */
    public final void bindLinearItem(BaseViewHolder holder, CategoryItemBean linearItemBeans) {
        LiveStreamInfo streamInfo = linearItemBeans.getInfo();
        ((ExposureConstraintLayout) holder.itemView).setExposureBindData(streamInfo.getTitle());
        DeviceUtils.setEventTitle(holder.itemView, streamInfo.getTitle());
        DeviceUtils.setEventCategoryTitle(holder.itemView, linearItemBeans.getAppCategoryTitle());
        DeviceUtils.setEventAlbumId(holder.itemView, streamInfo.getAlbumId());
        DeviceUtils.setEventSectionIndex(holder.itemView, sectionIndex);
        // Event item type is 0 for recommandType 5, 2 for type 3 and 1 for all others.
        if (linearItemBeans.getRecommandType() == 5) {
            DeviceUtils.setEventItemType(holder.itemView, 0);
        } else if (linearItemBeans.getRecommandType() == 3) {
            DeviceUtils.setEventItemType(holder.itemView, 2);
        } else {
            DeviceUtils.setEventItemType(holder.itemView, 1);
        }

        ImageView imageView = holder.getView(R.id.iv_category_hot_item);
        ImageLoader.load(context, imageView, streamInfo.getAlbumUrl());

        // Only ranks 1 to 3 get a badge, and rank 1 gets the wider first-rank width. Other ranks
        // and non-rank rows hide the badge view, which matters when a holder is reused.
        if (linearItemBeans.getRecommandType() == 3) { // 排行
            ImageView rankIv = holder.getView(R.id.iv_rank);
            rankIv.setVisibility(View.VISIBLE);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) rankIv.getLayoutParams();
            if (linearItemBeans.getRankNum() == 1) {
                layoutParams.width = CardViewFactory.getInstance().getFirstRankWidth();
                rankIv.setLayoutParams(layoutParams);
                rankIv.setImageResource(R.drawable.ic_img_top1);
            } else if (linearItemBeans.getRankNum() == 2) {
                layoutParams.width = CardViewFactory.getInstance().getRankWidth();
                rankIv.setImageResource(R.drawable.ic_img_top2);
            } else if (linearItemBeans.getRankNum() == 3) {
                layoutParams.width = CardViewFactory.getInstance().getRankWidth();
                rankIv.setImageResource(R.drawable.ic_img_top3);
            } else {
                holder.getView(R.id.iv_rank).setVisibility(View.GONE);
            }
        } else {
            holder.getView(R.id.iv_rank).setVisibility(View.GONE);
        }
        // The count label is a formatted string resource that takes the album count as its only
        // argument.
        holder.setText(R.id.tv_album_count_category_hot, getContext().getString(R.string.download_albums_item_count, streamInfo.getAlbumCount()));
        holder.setText(R.id.tv_author_category_hot, streamInfo.getAuthor());

        holder.setText(R.id.tv_title_category_top, streamInfo.getTitle());
        TextView titleTv = (TextView) holder.getView(R.id.tv_title_category_top);
        TextView desTv = (TextView) holder.getView(R.id.tv_title_category_des);
        // With metadata present, the title is limited to one line and the remark fills the line
        // below. Without it, the title may use two lines and the remark view is hidden.
        if (streamInfo.getAlbumMateData() != null) {
            desTv.setVisibility(View.VISIBLE);
            titleTv.setMaxLines(1);
            desTv.setText(streamInfo.getAlbumMateData().getRemark());
        } else {
            titleTv.setMaxLines(2);
            desTv.setVisibility(View.GONE);
        }

        long playNums = streamInfo.getPlayCount();
        if (playNums > 0) {
            holder.getView(R.id.ll_play_count).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_play_count, DeviceUtils.formatCount(playNums));
        } else {
            holder.getView(R.id.ll_play_count).setVisibility(View.GONE);
        }
    }

    /**
     * Each bind installs a new horizontal LinearLayoutManager and a new inner adapter on the
     * nested RecyclerView. setList then fills that adapter with the section's current list.
     */
    public final void bindScrollSection(BaseViewHolder holder, ScrollSectionBean bean) {
        RecyclerView recyclerView = holder.getView(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        BaseQuickAdapter<LiveStreamInfo, BaseViewHolder> scrollAdapter =
                new BaseQuickAdapter<LiveStreamInfo, BaseViewHolder>(R.layout.view_home_category_list_item_scroll_h_item, null) {
                    // Binds one card of the horizontal list, always tagging it as event item type
                    // 1. Its root is cast to ExposureConstraintLayout like the outer linear row.
                    @Override
                    public void convert(@NonNull BaseViewHolder _holder, LiveStreamInfo _item) {
                        ((ExposureConstraintLayout) _holder.itemView).setExposureBindData(_item.getTitle());
                        ImageView imageView = _holder.getView(R.id.iv_category_hot_item);
                        DeviceUtils.setEventTitle(_holder.itemView, _item.getTitle());
                        DeviceUtils.setEventAlbumId(_holder.itemView, _item.getAlbumId());
                        DeviceUtils.setEventSectionIndex(_holder.itemView, sectionIndex);
                        DeviceUtils.setEventItemType(_holder.itemView, 1);
                        // HomeAdapter.this.context is named explicitly so that the outer adapter's
                        // context is used inside the anonymous adapter.
                        ImageLoader.load(HomeAdapter.this.context, imageView, _item.getAlbumUrl());

                        _holder.setText(R.id.tv_title_category_top, _item.getTitle());
                        TextView titleTv = (TextView) _holder.getView(R.id.tv_title_category_top);
                        // This card has no remark view; metadata only changes the title's line
                        // limit.
                        if (_item.getAlbumMateData() != null) {
                            titleTv.setMaxLines(1);
                        } else {
                            titleTv.setMaxLines(2);
                        }

                        long playNums = _item.getPlayCount();
                        if (playNums > 0) {
                            _holder.getView(R.id.ll_play_count).setVisibility(View.VISIBLE);
                            _holder.setText(R.id.tv_play_count, DeviceUtils.formatCount(playNums));
                        } else {
                            _holder.getView(R.id.ll_play_count).setVisibility(View.GONE);
                        }
                    }
                };
        recyclerView.setAdapter(scrollAdapter);
        // Added only once per RecyclerView. Without this check, every rebind of a reused holder
        // would stack another 16dp offset.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    outRect.set(0, 0, DeviceUtils.dp2px(16), 0);
                }
            });
        }

        scrollAdapter.setList(bean.getList());
        // A tap inside the nested list is forwarded to onScrollItemClick together with the outer
        // holder, so it is reported as a click on the outer row.
        scrollAdapter.setOnItemClickListener((baseQuickAdapter, view, position) -> onScrollItemClick(holder, baseQuickAdapter, view, position));
    }

    /**
     * Splits the section's list into pages of three and shows them in a horizontal, snapping
     * RecyclerView, each page a vertical stack of full item views. For example, 7 items give pages
     * [0,1,2], [3,4,5] and [6]; an empty list gives no pages.
     */
    public final void bindPagerSection(BaseViewHolder holder, ScrollSectionBean scrollSectionBean) {
        ArrayList<List<LiveStreamInfo>> pageList = new ArrayList<>();
        List<LiveStreamInfo> rowList = null;
        for (int i = 0; i < scrollSectionBean.getList().size(); i++) {
            LiveStreamInfo info = scrollSectionBean.getList().get(i);
            // A new page starts at every multiple of 3. Index 0 always creates rowList first, so
            // the else branch never sees it null.
            if (0 == i % 3) {
                rowList = new ArrayList<>();
                rowList.add(info);
                pageList.add(rowList);
            } else {
                rowList.add(info);
            }
        }

        RecyclerView pagerRecyclerView = holder.getView(R.id.view_pager);
        pagerRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        pagerRecyclerView.setNestedScrollingEnabled(false);

        // 添加SnapHelper，使 item 间停留
        SnapHelper pagerSnapHelper = new PagingSnapHelper();
        // A SnapHelper registers itself as the RecyclerView's fling listener when attached, so a
        // non-null listener shows a helper is already attached from an earlier bind of this
        // holder.
        if (pagerRecyclerView.getOnFlingListener() == null) {
            pagerSnapHelper.attachToRecyclerView(pagerRecyclerView);
        }
        // Added once per RecyclerView, as in bindScrollSection, so rebinding does not stack
        // offsets.
        if (pagerRecyclerView.getItemDecorationCount() == 0) {
            pagerRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                // This three-argument form is called by the default four-argument getItemOffsets
                // with the item's position. Layout direction is read from the app's configuration,
                // not from the view.
                @Override
                public void getItemOffsets(@NonNull Rect outRect, int itemPosition, @NonNull RecyclerView parent) {
                    super.getItemOffsets(outRect, itemPosition, parent);
                    Configuration configuration = MainApp.getInstance().getResources().getConfiguration();
                    // The last page gets 32dp on its trailing side and every other page 16dp; the
                    // side is left under RTL and right otherwise. With 3 pages, pages 0 and 1 get
                    // 16dp and page 2 gets 32dp.
                    if (itemPosition == parent.getAdapter().getItemCount() - 1) {
                        if (configuration.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                            outRect.left = (int) DimenUtil.dpToPx(32);
                        } else {
                            outRect.right = (int) DimenUtil.dpToPx(32);
                        }
                    } else {
                        if (configuration.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                            outRect.left = (int) DimenUtil.dpToPx(16);
                        } else {
                            outRect.right = (int) DimenUtil.dpToPx(16);
                        }
                    }
                }
            });
        }

        // Inner adapter whose items are pages, each a list of up to three streams.
        BaseQuickAdapter<List<LiveStreamInfo>, BaseViewHolder> scrollAdapter = new BaseQuickAdapter<List<LiveStreamInfo>, BaseViewHolder>(R.layout.view_home_category_list_item_scroll_h_pager_item, null) {
            @Override
            public void convert(@NonNull BaseViewHolder holder, List<LiveStreamInfo> list) {
                LinearLayout vg = holder.getView(R.id.pager_item_container);
                // Children are rebuilt on every bind, so a reused page view never keeps the
                // children of another page.
                vg.removeAllViews();
                if (scrollSectionBean.getRecommandType() == 3) {
                    // Only the first page shows rank badges. On page 0 the children get ranks 1 to
                    // 3; later pages pass 0, which matches no badge case in bindRankItemView.
                    int page = holder.getAdapterPosition();
                    for (int i = 0, listSize = list.size(); i < listSize; i++) {
                        LiveStreamInfo info = list.get(i);
                        // Inflated with a null parent, so the root's own layout_ attributes are
                        // not applied when it is added to the page container.
                        View rankItemView = LayoutInflater.from(HomeAdapter.this.context).inflate(R.layout.view_home_category_list_item_linear, null);
                        vg.addView(rankItemView);
                        // A spacer follows each child whose index in the page is 0 or 1. A full
                        // page therefore reads view, spacer, view, spacer, view.
                        if (i % 3 < 2) {
                            vg.addView(createSpacerView(vg));
                        }
                        if (page == 0) {
                            bindRankItemView(rankItemView, info, scrollSectionBean.getAppCategoryTitle(), i + 1);
                        } else {
                            bindRankItemView(rankItemView, info, scrollSectionBean.getAppCategoryTitle(), 0);
                        }
                        // event data
                        DeviceUtils.setEventTitle(rankItemView, info.getTitle());
                        DeviceUtils.setEventAlbumId(rankItemView, info.getAlbumId());
                        DeviceUtils.setEventSectionIndex(rankItemView, sectionIndex);
                        DeviceUtils.setEventItemType(rankItemView, 2);
                    }
                } else {
                    // 音频 列表
                    for (int i = 0, listSize = list.size(); i < listSize; i++) {
                        LiveStreamInfo info = list.get(i);
                        View rankItemView = LayoutInflater.from(HomeAdapter.this.context).inflate(R.layout.view_home_category_list_item_linear_audio, null);
                        vg.addView(rankItemView);
                        if (i % 3 < 2) {
                            vg.addView(createSpacerView(vg));
                        }
                        // Passes the whole section list rather than this page, so serial numbers
                        // and the playlist built on a tap cover every page.
                        bindLinearItemView(rankItemView, info, scrollSectionBean.getList());
                        // event data
                        DeviceUtils.setEventTitle(rankItemView, info.getTitle());
                        // Audio children are tagged with the album-item id and event type 3, while
                        // rank children above use the album id and type 2.
                        DeviceUtils.setEventAlbumId(rankItemView, info.getAlbumItemId());
                        DeviceUtils.setEventSectionIndex(rankItemView, sectionIndex);
                        DeviceUtils.setEventItemType(rankItemView, 3);
                    }
                }
            }

            // Each page's width is the screen width minus 64dp. For example, a 1080px screen at
            // density 3 gives 1080 - 192 = 888px.
            @NonNull
            @Override
            public BaseViewHolder onCreateDefViewHolder(@NonNull ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.view_home_category_list_item_scroll_h_pager_item, parent, false);
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                int p = DeviceUtils.dp2px(64);
                layoutParams.width = (ScreenUtils.getScreenWidth(getContext()) - p);
                view.setLayoutParams(layoutParams);
                return new BaseViewHolder(view);
            }
        };
        pagerRecyclerView.setAdapter(scrollAdapter);

        // setList hands the pages to the inner adapter, which builds each one through the convert
        // method above.
        scrollAdapter.setList(pageList);
    }

    /**
     * Binds one inflated rank view inside a pager page: cover, count, author, title and remark,
     * play count and a tap that opens album detail.
     */
    public final void bindRankItemView(@NonNull View item, LiveStreamInfo info, String categoryId, int rankIndex) {
        ImageView cover = item.findViewById(R.id.iv_cover);
        ImageLoader.load(context, cover, info.getAlbumUrl());

        TextView countTv = item.findViewById(R.id.tv_album_count);
        countTv.setTextColor(context.getColor(R.color.os_text_tertiary_color));
        String itemCount = context.getString(R.string.download_albums_item_count, info.getAlbumCount());
        countTv.setText(itemCount);
        TextView authorTv = item.findViewById(R.id.tv_author);
        authorTv.setTextColor(context.getColor(R.color.os_text_tertiary_color));
        authorTv.setText(info.getAuthor());

        ImageView rank = item.findViewById(R.id.iv_rank);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) rank.getLayoutParams();
        // rankIndex 1 to 3 sets both the badge image and its width, with rank 1 using the wider
        // first-rank width.
        if (rankIndex == 1) {
            layoutParams.width = CardViewFactory.getInstance().getFirstRankWidth();
            rank.setLayoutParams(layoutParams);
            rank.setImageResource(R.drawable.ic_img_top1);
        } else if (rankIndex == 2) {
            layoutParams.width = CardViewFactory.getInstance().getRankWidth();
            rank.setLayoutParams(layoutParams);
            rank.setImageResource(R.drawable.ic_img_top2);
        } else if (rankIndex == 3) {
            layoutParams.width = CardViewFactory.getInstance().getRankWidth();
            rank.setLayoutParams(layoutParams);
            rank.setImageResource(R.drawable.ic_img_top3);
        }

        TextView titleTv = item.findViewById(R.id.tv_title);
        TextView desTv = item.findViewById(R.id.tv_des);
        titleTv.setText(info.getTitle());
        titleTv.setTextColor(context.getColor(R.color.os_text_primary_color));

        desTv.setTextColor(context.getColor(R.color.os_text_secondary_color));
        // Same metadata rule as bindLinearItem: a remark takes the second line, otherwise the
        // title may wrap to two lines.
        if (info.getAlbumMateData() != null) {
            desTv.setVisibility(View.VISIBLE);
            titleTv.setMaxLines(1);
            desTv.setText(info.getAlbumMateData().getRemark());
        } else {
            titleTv.setMaxLines(2);
            desTv.setVisibility(View.GONE);
        }

        long playNums = info.getPlayCount();
        // The background, icon and text of the play count are toggled together, and a zero or
        // negative count hides all three.
        if (playNums > 0) {
            item.findViewById(R.id.iv_play_count_bg).setVisibility(View.VISIBLE);
            item.findViewById(R.id.iv_play_count).setVisibility(View.VISIBLE);
            item.findViewById(R.id.tv_play_count).setVisibility(View.VISIBLE);
            TextView p = item.findViewById(R.id.tv_play_count);
            p.setText(DeviceUtils.formatCount(playNums));
        } else {
            item.findViewById(R.id.iv_play_count_bg).setVisibility(View.GONE);
            item.findViewById(R.id.iv_play_count).setVisibility(View.GONE);
            item.findViewById(R.id.tv_play_count).setVisibility(View.GONE);
        }

        // A tap opens the album detail page; when the host is an XRadioBaseActivity, the cover
        // bitmap is loaded first.
        item.setOnClickListener(v -> openAlbumDetail(item, info, v));
    }

    /**
     * Forwards a tap in the horizontal list as a click on the outer row. The child position i is
     * stored as a tag on the row view, keyed by the row's own view id, so whatever reads it must
     * use that id as the key. setOnItemClick then reports the outer adapter position.
     */
    private void onScrollItemClick(@NonNull BaseViewHolder holder, @NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
        final int id = holder.itemView.getId();
        holder.itemView.setTag(id, i);
        setOnItemClick(holder.itemView, holder.getAdapterPosition());
    }

    /**
     * Starts or keeps playback, makes the section list the playlist, then opens PlayInfoActivity
     * for the tapped item.
     */
    private void onAudioItemClick(LiveStreamInfo info, List<LiveStreamInfo> data, View view, View itemView) {
        LiveStreamInfo currInfo = playerManager.getCurrentInfo();
        PlaylistManager playerManager = PlaylistManager.getInstance();
        PlayManager playManager = PlayManager.getInstance(getContext());

        String url = info.getResourceUrl();
        AnalyticsInfo analyticsInfo = new AnalyticsInfo();
        // && binds tighter than ||. play() runs when the URL is non-empty and differs from the
        // current item's (or nothing is current), or whenever nothing is playing. Tapping the item
        // that is already playing therefore leaves it running.
        if (!TextUtils.isEmpty(url) && (currInfo == null || !url.equals(currInfo.getResourceUrl())) || !playManager.isPlaying()) {
            playManager.play(info, analyticsInfo);
        }
        // The playlist becomes the whole section list, with size data.size() and sort code 0; the
        // tapped item, played above, is the current one that next and previous step from.
        playerManager.setPlaylist(data, new PlaylistBean(data.size(), 0));

        // The activity is started from the tapped view's context, and NEW_TASK lets startActivity
        // succeed even when that context is not an activity.
        Context context = view.getContext();
        Intent intent = new Intent(getContext(), PlayInfoActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        info.setNewDownloadTask(null);
        intent.putExtra("intent_key_play_info", info);
        // A fresh AnalyticsInfo, with from and rootFrom set to home, is sent to the play page. The
        // one passed to play() above has no fields set in this method.
        analyticsInfo = new AnalyticsInfo();
        analyticsInfo.from = "home";
        analyticsInfo.rootFrom = "home";
        intent.putExtra("intent_key_analytic_info", analyticsInfo);
        intent.putExtra("intent_key_from_module", "audio");
        context.startActivity(intent);
    }

    /**
     * Called back once the cover bitmap has loaded. It does nothing if the activity is finishing
     * or destroyed by then.
     */
    private void startDetailWithBitmap(final XRadioBaseActivity activity, final Intent intent,
                                       final Context context, final LiveStreamInfo info,
                                       Bitmap bitmap, int bgColor) {
        if (activity.isDestroyed() || activity.isFinishing()) {
            return;
        }
        try {
            // Cover bytes and background color are added only when a usable bitmap arrived; a null
            // or recycled bitmap launches the page without them.
            if (bitmap != null && !bitmap.isRecycled()) {
                intent.putExtra("albumImgBitmap", BitmapUtil.toBytes(bitmap));
                intent.putExtra("albumImgColor", bgColor);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            // If encoding or launching throws, the page is retried with a fresh intent that has no
            // image extras.
            context.startActivity(createDetailIntent(info));
        }
    }

    /**
     * Chooses by host context. An XRadioBaseActivity loads the album cover first and launches from
     * the callback; any other Activity launches at once without image extras; any other context
     * only shows a toast.
     */
    private void openAlbumDetail(View cover, LiveStreamInfo info, View view) {
        final Context context = cover.getContext();
        final Intent intent = createDetailIntent(info);
        if (context instanceof XRadioBaseActivity) {
            final XRadioBaseActivity activity = (XRadioBaseActivity) context;
            final String url = info.getAlbumUrl();
            BitmapLoader.loadBitmap(activity, url, (bitmap, color) -> startDetailWithBitmap(activity, intent, context, info, bitmap, color));
        } else if (context instanceof Activity) {
            context.startActivity(intent);
        } else {
            ToastUtils.show("can't startActivity");
        }
    }

    /**
     * Sends each row to its bind method by type. The final else binds grid rows, so any type not
     * listed before it is also bound as a grid row.
     */
    @Override
    public void convert(@NonNull BaseViewHolder holder, HomeItem item) {
        if (item.getItemType() == ItemType.TITLE.type) {
            bindTitle(holder, item.getSectionBean());
        } else if (item.getItemType() == ItemType.LINEAR_ITEM.type) {
            bindLinearItem(holder, item.getItemBean());
        } else if (item.getItemType() == ItemType.SCROLL_H_ITEM.type) {
            bindScrollSection(holder, item.getScrollBean());
        } else if (item.getItemType() == ItemType.SCROLL_H_PAGER_ITEM.type) {
            bindPagerSection(holder, item.getScrollBean());
        } else if (item.getItemType() == ItemType.LINEAR_ITEM_AUDIO.type) {
            bindAudioItem(holder, item.getItemBean());
        } else {
            bindGridItem(holder, item.getItemBean());
        }
    }

    /**
     * Sets the title row's text, the visibility and label of its right-hand text and whether its
     * exchange control is shown.
     */
    public final void bindTitle(BaseViewHolder holder, SectionBean bean) {
        holder.setText(R.id.tv_title, bean.getAppCategoryTitle());

        View rightTextView = holder.getView(R.id.tv_right_text);
        // moreFlag 0 hides the right-hand text and, further down, disables the whole title row;
        // any other value shows and enables them.
        rightTextView.setVisibility(bean.getMoreFlag() == 0 ? View.GONE : View.VISIBLE);

        // The right-hand label reads select_interest for recommandType 5 and more for every other
        // type.
        if (bean.getRecommandType() == 5) {
            holder.setText(R.id.tv_right_text, R.string.select_interest);
        } else {
            holder.setText(R.id.tv_right_text, R.string.more);
        }

        if (bean.getRecommandType() == 3) { // 排行
            holder.getView(R.id.ll_exchange).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.ll_exchange).setVisibility(View.VISIBLE);
        }

        holder.itemView.setEnabled(bean.getMoreFlag() != 0);
    }

    /**
     * Built from the adapter's context without NEW_TASK, so it must be started from an activity
     * context, as openAlbumDetail does.
     */
    public final Intent createDetailIntent(LiveStreamInfo info) {
        Intent intent = new Intent(context, ShowDetailNewActivity.class);
        intent.putExtra("albumId", info.getAlbumId());
        intent.putExtra("albumName", info.getTitle());
        intent.putExtra("CATEGORY_TITLE", info.getCategory());
        intent.putExtra("intent_key_root_from", "home");
        intent.putExtra("intent_key_from_module", "album_rank");
        return intent;
    }

    /**
     * Replaces the item rows of one section that is not shown as a scroll row. It finds the
     * section's TITLE row by id and categoryId, removes every non-title row with that id pair and
     * inserts one row per new stream right after the title. Both changes are notified as ranges
     * shifted by the header count.
     */
    public final void refreshSectionItems(SectionBean homeSectionBean, List<LiveStreamInfo> list) {
        int childHolderIndex = -1;
        // 寻找 分类 首条位置
        for (int i = 0, size = getData().size(); i < size; i++) {
            HomeItem item = getItem(i);
            if (item.getItemType() == ItemType.TITLE.type) {
                SectionBean newSectionBean = item.getSectionBean();
                if (newSectionBean != null && (homeSectionBean.getId() == newSectionBean.getId() && homeSectionBean.getCategoryId() == newSectionBean.getCategoryId())) {
                    childHolderIndex = i;
                    break;
                }
            }
        }

        // No matching title row means the section is not shown, and nothing changes.
        if (childHolderIndex == -1) return;

        List<HomeItem> allData = getData();
        int firstPosition = childHolderIndex + 1;
        int removeChildSize = 0;
        // 移除 分类 item数据
        Iterator<HomeItem> iterator = allData.iterator();
        // Scans every row, not only those after the title, and skips rows with no item bean. The
        // removal notified below is correct only because addCategorySection places a section's
        // item rows together right after its title.
        while (iterator.hasNext()) {
            HomeItem next = iterator.next();
            if (next.getItemType() == ItemType.TITLE.type) {
                continue;
            }
            CategoryItemBean childItemBean = next.getItemBean();
            if (childItemBean != null) {
                if (next.getItemBean().getId() == homeSectionBean.getId()
                        && next.getItemBean().getCategoryId() == homeSectionBean.getCategoryId()) {
                    // 需要更新 分类 移除本条数据
                    iterator.remove();
                    removeChildSize++;
                }
            }
        }
        // Example: a title at index 4 with 6 old item rows and no header notifies removal of
        // positions 5 to 10.
        notifyItemRangeRemoved(getHeaderLayoutCount() + firstPosition, removeChildSize);

        int childListCount = 0;
        int validIndex = firstPosition;
        for (int i = 0, size = list.size(); i < size; i++) {
            LiveStreamInfo liveStreamInfo = list.get(i);
            CategoryItemBean newChildItem = new CategoryItemBean(
                    homeSectionBean.getId(), homeSectionBean.getCategoryId(), homeSectionBean.getAppCategoryTitle(),
                    liveStreamInfo, homeSectionBean.getRecommandType());

            // showType 0 inserts grid rows. Otherwise recommandType 4 inserts audio rows and every
            // other type inserts linear rows.
            boolean isGrid = homeSectionBean.getShowType() == 0;
            if (isGrid) {
                getData().add(validIndex, new HomeItem(ItemType.GRID_ITEM, newChildItem));
            } else if (homeSectionBean.getRecommandType() == 4) {
                getData().add(validIndex, new HomeItem(ItemType.LINEAR_ITEM_AUDIO, newChildItem));
            } else {
                getData().add(validIndex, new HomeItem(ItemType.LINEAR_ITEM, newChildItem));
            }
            validIndex++;
            childListCount++;
        }

        // Example: 4 new streams after a title at index 4, with no header, notify insertion at
        // positions 5 to 8.
        notifyItemRangeInserted(firstPosition + getHeaderLayoutCount(), childListCount);
    }

    /**
     * Finds the first scroll or pager row with the section's id pair, swaps its list in place and
     * rebinds only that row. The bind methods then rebuild the nested adapter from the new list.
     */
    public final void refreshScrollSection(SectionBean homeSectionBean, List<LiveStreamInfo> list) {
        int listIndex = -1;
        // 寻找 分类 位置
        for (int i = 0, size = getData().size(); i < size; i++) {
            HomeItem item = getData().get(i);
            if (item.getItemType() == ItemType.SCROLL_H_ITEM.type ||
                    item.getItemType() == ItemType.SCROLL_H_PAGER_ITEM.type) {
                ScrollSectionBean currentList = item.getScrollBean();
                if (currentList.getId() == homeSectionBean.getId() && currentList.getCategoryId() == homeSectionBean.getCategoryId()) {
                    listIndex = i;
                    // 更新
                    currentList.setList(list);
                    break;
                }
            }
        }

        if (listIndex != -1) {
            // The data index is shifted by the header count to get the adapter position.
            notifyItemChanged(listIndex + getHeaderLayoutCount());
        }
    }

    /**
     * Ignores null or empty input, so a section is never cut to zero rows through this method.
     * showType 2, and recommandType 4 with showType 0, send the list to refreshScrollSection;
     * every other combination goes through refreshSectionItems.
     */
    public void updateSection(SectionBean homeSectionBean, List<LiveStreamInfo> list) {
        if (homeSectionBean == null || list == null || list.isEmpty()) {
            return;
        }
        if (homeSectionBean.getShowType() == 2
                || (homeSectionBean.getRecommandType() == 4
                && homeSectionBean.getShowType() == 0)) { // 横向滑动
            refreshScrollSection(homeSectionBean, list);
        } else {
            refreshSectionItems(homeSectionBean, list);
        }
    }

    /**
     * Full reload that rebuilds every row from the categories and hands them to setList, which
     * replaces the adapter's data.
     */
    public void setHomeCategories(List<HomeListBean.HomeCategoryBean> homeCategoryBeans) {
        // Cleared first because the views it holds belong to rows that are about to be replaced,
        // and binding refills it.
        coverViewsByUrl.clear();
        List<HomeItem> items = new ArrayList<>();
        homeCategoryBeans.forEach(bean -> addCategorySection(items, bean));
        setList(items);
    }
}
