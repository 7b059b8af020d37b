/*
 * Turns the home page's list of server modules into flat rows of several kinds and binds each kind
 * of row to its view in a RecyclerView. buildItems and addModuleItems read each module bean's
 * module code and display type and emit title, linear, grid, audio, horizontal pager, live-update,
 * banner, bead, history, FM card and picture-text rows; convert then sends each row to its bind
 * method. Binding fills shared state: two counters that a title row resets and the rows after it
 * increment, a map of episode views keyed by audio id that refreshEpisodeViews restyles when
 * playback changes, and liveUpdateList, which marquee clicks play from. The section-update methods
 * swap one module's content in place and notify the adapter of just the changed positions.
 */
package com.daldalia.xradio.home.adapter.hometotaladapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.PagerSnapHelper;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.daldalia.xradio.R;
import com.daldalia.xradio.activity.XRadioBaseActivity;
import com.daldalia.xradio.analytics.AnalyticsInfo;
import com.daldalia.xradio.bean.ABAlbumBean;
import com.daldalia.xradio.bean.DataConvertUtil;
import com.daldalia.xradio.core.MainApp;
import com.daldalia.xradio.home.adapter.homeadapter.ItemType;
import com.daldalia.xradio.home.fragment.homefragment.view.FMRadioCardView;
import com.daldalia.xradio.home.fragment.homefragment.view.HomeBannerView;
import com.daldalia.xradio.home.fragment.homefragment.view.HomeBeadView;
import com.daldalia.xradio.home.fragment.homefragment.view.HomeHistoryView;
import com.daldalia.xradio.home.fragment.homefragment.view.HomePictureTextView;
import com.daldalia.xradio.news.NewsActivity;
import com.daldalia.xradio.play.PlayInfoActivity;
import com.daldalia.xradio.play.PlaylistBean;
import com.daldalia.xradio.play.PlayManager;
import com.daldalia.xradio.shows.activity.ShowDetailNewActivity;
import com.daldalia.xradio.utils.ImageLoader;
import com.transsion.bean.LiveStreamInfo;
import com.transsion.exposure.view.ExposureConstraintLayout;
import com.transsion.marqueen.SimpleMarqueeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import unnamed.AnalyticsManager;
import unnamed.AnalyticsPageCode;
import unnamed.BannerItemData;
import unnamed.BaseMarqueeFactory;
import unnamed.BeadItemData;
import unnamed.BitmapLoader;
import unnamed.BitmapUtil;
import unnamed.CardViewFactory;
import unnamed.ClickUtils;
import unnamed.DateFormatter;
import unnamed.DeviceUtils;
import unnamed.DimenUtil;
import unnamed.EpisodeViewHolder;
import unnamed.FeatureSwitch;
import unnamed.FmCardItemData;
import unnamed.HistoryItemData;
import unnamed.HomeDataTracker;
import unnamed.HomeItemData;
import unnamed.HomeMultiItem;
import unnamed.HomeSnapHelper;
import unnamed.MarqueeAdapter;
import unnamed.OnItemClickListener2;
import unnamed.PageState;
import unnamed.PictureTextData;
import unnamed.PlaylistManager;
import unnamed.ScreenUtils;
import unnamed.ScrollPagerData;
import unnamed.SpUtil;
import unnamed.TitleItemData;
import unnamed.ToastUtils;

/**
 * Multi-type adapter: each HomeMultiItem's item type picks one of the layouts registered in the
 * constructor, and LoadMoreModule gives the base adapter its load-more support.
 */
public class HomeTotalAdapter extends BaseMultiItemQuickAdapter<HomeMultiItem, BaseViewHolder> implements LoadMoreModule {
    /**
     * Used for image loading, colours, strings, preloading card views and starting activities;
     * click handlers instead take the context from the clicked view.
     */
    public final Context context;
    /**
     * Episode card views keyed by String.valueOf(albumItemId). A later bind with the same id
     * replaces the earlier entry. pruneEpisodeViews drops keys no longer present in the rows, and
     * replaceAllData clears the whole map before a rebuild.
     */
    public final HashMap<String, EpisodeViewHolder> episodeViewHolders = new HashMap<>();

    /**
     * 快讯列表
     */
    public final List<LiveStreamInfo> liveUpdateList = new ArrayList<>();
    /**
     * Set by bindFmCard and cleared by resetCardViews; it stays null until an FM card row has been
     * bound.
     */
    public FMRadioCardView fmCardView;
    /**
     * The banner view bound most recently; resetCardViews does not clear it.
     */
    public HomeBannerView bannerView;
    /**
     * Called after every FM card bind, so the owner can fill the card once its view exists.
     */
    public OnFmCardLoadListener fmCardLoadListener;
    /**
     * Both singletons are fetched once here; playback state in the bind methods is read through
     * them.
     */
    public final PlaylistManager playlistManager;
    public final PlayManager playerManager;
    /**
     * Adapter data position of the pager row whose module code is 30001. convert records it when
     * that row binds, so it stays -1 until then.
     */
    public int liveUpdatePosition = -1;
    /**
     * 品类条目下标
     */
    public int categoryItemIndex = -1;
    /**
     * Running counter for linear rows. bindTitleItem resets it to -1 and bindLinearItem
     * pre-increments it, so the first row after a title gets 0. This only holds while rows bind in
     * list order after their title.
     */
    public int categoryHotIndex = -1;
    /**
     * Picture-text views keyed by distribute id. A rebind for the same module overwrites its
     * entry, and resetCardViews empties the map.
     */
    public HashMap<Long, HomePictureTextView> pictureTextViews = new HashMap<>();

    /**
     * Callback fired from bindFmCard each time the FM card row is bound.
     */
    public interface OnFmCardLoadListener {
        void onFmCardLoad();
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, HomeMultiItem item) {
        // Dispatches on item type. GRID_ITEM has no branch of its own, so it and any type not
        // listed fall through to bindCategoryItem.
        int type = item.getItemType();
        if (type == ItemType.TITLE.type) {
            final TitleItemData titleItemData = item.getTitleData();
            bindTitleItem(holder, titleItemData, getItemPosition(item));
        } else if (type == ItemType.LINEAR_ITEM.type) {
            final HomeItemData homeItemData = item.getItemData();
            bindLinearItem(holder, homeItemData);
        } else if (type == ItemType.SCROLL_H_PAGER_ITEM.type) {
            // Records where the 30001 pager sits so getLiveUpdatePosition can report it. The null
            // check is needed because the pager data may be absent.
            if (null != item.getScrollPagerData() && item.getScrollPagerData().getModuleCode() == 30001L) {
                liveUpdatePosition = getItemPosition(item);
            }
            // false selects three cards per page; the large pager below uses two.
            bindScrollPager(holder, item.getScrollPagerData(),false);
        } else if (type == ItemType.SCROLL_H_PAGER_LARGE_ITEM.type) {
            bindScrollPager(holder, item.getScrollPagerData(),true);
        } else if (type == ItemType.LINEAR_ITEM_AUDIO.type) {
            final HomeItemData homeItemData = item.getItemData();
            bindAudioItem(holder, homeItemData);
        } else if (type == ItemType.LINEAR_ITEM_LIVE_UPDATE.type) {
            final List<String> datas = item.getLiveUpdateTitles();
            bindLiveUpdateBanner(holder, datas);
        } else if (type == ItemType.BANNER_ITEM.type) {
            final BannerItemData bannerItemData = item.getBannerData();
            bindBannerItem(holder, bannerItemData);
        } else if (type == ItemType.BEAD_ITEM.type) {
            final BeadItemData beadItemData = item.getBeadData();
            bindBeadItem(holder, beadItemData);
        } else if (type == ItemType.FM_CARD_ITEM.type) {
            // The FM card row carries no data to bind here; only its view is captured.
            bindFmCard(holder, null);
        } else if (type == ItemType.HISTORY_ITEM.type) {
            final HistoryItemData historyItemData = item.getHistoryData();
            bindHistoryItem(holder, historyItemData);
        } else if (type == ItemType.PICTURE_TEXT_ITEM.type) {
            final PictureTextData pictureTextData = item.getPictureTextData();
            bindPictureTextItem(holder, pictureTextData);
        } else {
            final HomeItemData homeItemData = item.getItemData();
            // Reached by GRID_ITEM rows and by any type without a branch above.
            bindCategoryItem(holder, homeItemData);
        }
    }

    /**
     * Registers one layout per row type; both pager types share the same layout. The two child
     * click ids pass taps on "more" and on exchange to the base adapter's child click listener,
     * and that listener is also what the performClick in bindTitleItem triggers.
     */
    public HomeTotalAdapter(Context context) {
        this.context = context;
        addItemType(ItemType.TITLE.type, R.layout.view_home_category_list_item_title);
        addItemType(ItemType.LINEAR_ITEM.type, R.layout.view_home_category_list_item_linear);
        addItemType(ItemType.GRID_ITEM.type, R.layout.view_home_category_list_item_grid);
        addItemType(ItemType.SCROLL_H_PAGER_ITEM.type, R.layout.view_home_category_list_item_scroll_h_pager);
        addItemType(ItemType.LINEAR_ITEM_AUDIO.type, R.layout.view_home_category_list_item_linear_audio);
        addItemType(ItemType.SCROLL_H_PAGER_LARGE_ITEM.type, R.layout.view_home_category_list_item_scroll_h_pager);
        addItemType(ItemType.LINEAR_ITEM_LIVE_UPDATE.type, R.layout.live_update_item_layout);
        addItemType(ItemType.BANNER_ITEM.type, R.layout.view_home_list_item_banner);
        addItemType(ItemType.BEAD_ITEM.type, R.layout.view_home_list_item_bead);
        addItemType(ItemType.FM_CARD_ITEM.type, R.layout.view_home_list_item_fm_card);
        addItemType(ItemType.HISTORY_ITEM.type, R.layout.view_home_list_item_history);
        addItemType(ItemType.PICTURE_TEXT_ITEM.type, R.layout.view_home_list_item_picture_text);
        addChildClickViewIds(R.id.tv_right_text);
        addChildClickViewIds(R.id.ll_exchange);
        // Cached once so every bind and click uses the same playlist and player instances.
        playlistManager = PlaylistManager.getInstance();
        playerManager = PlayManager.getInstance(context);
    }

    /**
     * Does nothing when the data or its banner list is null, and bannerView then keeps any earlier
     * value. Otherwise it captures the view so getBannerView can return it.
     */
    public final void bindBannerItem(BaseViewHolder holder, BannerItemData bannerItemData) {
        if (null == bannerItemData) return;
        if (null == bannerItemData.getBanners()) return;
        bannerView = holder.getView(R.id.home_banner);
        bannerView.setBannerData(bannerItemData.getBanners());
    }

    /**
     * Skips binding when the data or its bead list is null; otherwise it hands the list to the
     * bead view.
     */
    public final void bindBeadItem(BaseViewHolder holder, BeadItemData beadItemData) {
        if (null == beadItemData) return;
        if (null == beadItemData.getBeads()) return;
        HomeBeadView homeBeadView = holder.getView(R.id.home_bead);
        homeBeadView.setData(beadItemData.getBeads());
    }

    /**
     * Copies the module's request id onto the item bean before conversion so the resulting
     * LiveStreamInfo carries it, then adds a GRID_ITEM or LINEAR_ITEM row.
     */
    private void addGridOrLinearItem(HomeTotalRequestBean bean, List<HomeMultiItem> list, boolean isGrid, HomeTotalRequestItemBean homeTotalRequestItemBean) {
        homeTotalRequestItemBean.setRequestId(bean.getRequestId());
        final HomeItemData homeItemData = createItemData(bean, toLiveStreamInfo(homeTotalRequestItemBean));
        list.add(new HomeMultiItem(isGrid ? ItemType.GRID_ITEM : ItemType.LINEAR_ITEM, homeItemData));
    }

    /**
     * The row takes distribute id, display name, display type and module code from the module and
     * the content from showInfo; there is no rank index, unlike createIndexedItemData.
     */
    public final HomeItemData createItemData(HomeTotalRequestBean bean, LiveStreamInfo showInfo) {
        return new HomeItemData(bean.getDistribute_id(), bean.getDisplay_name(), bean.getRealDisplayType(), bean.getModule_code(), showInfo);
    }

    /**
     * Same as addGridOrLinearItem, but it marks the info as a show and always adds a
     * LINEAR_ITEM_AUDIO row.
     */
    private void addAudioItem(HomeTotalRequestBean bean, List<HomeMultiItem> list, HomeTotalRequestItemBean homeTotalRequestItemBean) {
        homeTotalRequestItemBean.setRequestId(bean.getRequestId());
        final LiveStreamInfo showInfo = toLiveStreamInfo(homeTotalRequestItemBean);
        showInfo.setShows(true);
        final HomeItemData homeItemData = createItemData(bean, showInfo);
        list.add(new HomeMultiItem(ItemType.LINEAR_ITEM_AUDIO, homeItemData));
    }

    /**
     * Copies each field of the server item into a new LiveStreamInfo. Album id and audio id are
     * narrowed to int by cast; the request id must already be set on the bean, because it is
     * copied from there.
     */
    public final LiveStreamInfo toLiveStreamInfo(HomeTotalRequestItemBean homeTotalRequestItemBean) {
        final LiveStreamInfo showInfo = new LiveStreamInfo();
        showInfo.setAlbumId((int) homeTotalRequestItemBean.getAlbum_id());
        showInfo.setAlbumItemId((int) homeTotalRequestItemBean.getAudio_id());
        showInfo.setAuthor(homeTotalRequestItemBean.getAuthor());
        showInfo.setTitle(homeTotalRequestItemBean.getTitle());
        showInfo.setDescription(homeTotalRequestItemBean.getDescription());
        showInfo.setDuration(homeTotalRequestItemBean.getDuration());
        showInfo.setSize(homeTotalRequestItemBean.getSize());
        showInfo.setAlbumUrl(homeTotalRequestItemBean.getCover());
        showInfo.setResourceUrl(homeTotalRequestItemBean.getResourceUrl());
        showInfo.setPlayCount(homeTotalRequestItemBean.getPlay_count());
        showInfo.setAlbumCount(homeTotalRequestItemBean.getItem_count());
        showInfo.setPubTime(homeTotalRequestItemBean.getUpdate_time());
        showInfo.setAlbumName(homeTotalRequestItemBean.getAlbum_name());
        showInfo.setAb_group_id(homeTotalRequestItemBean.getAb_group_id());
        showInfo.setTitle_id(homeTotalRequestItemBean.getTitle_id());
        showInfo.setRequestId(homeTotalRequestItemBean.getRequestId());
        showInfo.setRecommandDesc(homeTotalRequestItemBean.getRecommendation());
        return showInfo;
    }

    /**
     * Modules are handled in list order, and each can add zero, one or many rows. For example, a
     * history module with no history adds nothing, while a linear module with five entries adds a
     * title and five rows.
     */
    public final List<HomeMultiItem> buildItems(List<HomeTotalRequestBean> beans) {
        final List<HomeMultiItem> items = new ArrayList<>();
        // 组装数据
        beans.forEach(bean -> {
            addModuleItems(items, bean);
        });
        return items;
    }

    /**
     * Side effect: each module overwrites PageState's page id and page group id, so after a build
     * they hold the values of the last module.
     */
    private void addModuleItems(List<HomeMultiItem> list, HomeTotalRequestBean bean) {
        PageState.pageId = (int) bean.getPage_id();
        PageState.pageGroupId = bean.getPage_group_id();
        final long moduleCode = bean.getModule_code();

        // The title row, when wanted, always comes before the module's content rows, which
        // replaceSectionItems relies on when it inserts after the title.
        if (shouldShowTitle(bean)) {
            final TitleItemData titleItemData = createTitleData(bean);
            list.add(new HomeMultiItem(ItemType.TITLE, titleItemData));
        }

        // For module 20003, display type 100 becomes a single pager row, and as many rank album
        // views are preloaded as there are content entries. Any other display type gives one
        // LINEAR_ITEM per entry.
        if (moduleCode == 20003L) {
            if (bean.getRealDisplayType() == 100) {
                final ScrollPagerData scrollPagerData = createScrollPagerData(bean);
                list.add(new HomeMultiItem(ItemType.SCROLL_H_PAGER_ITEM, scrollPagerData));
                if (null != bean.getContent_list()) {
                    CardViewFactory.getInstance().preloadRankAlbumViews(context, bean.getContent_list().size());
                }
            } else {
                if (null != bean.getContent_list()) {
                    for (int j = 0; j < bean.getContent_list().size(); j++) {
                        bean.getContent_list().get(j).setRequestId(bean.getRequestId());
                        // Passes the server index along; bindLinearItem reads it to show the
                        // first, second or third rank icon.
                        final HomeItemData homeItemData=createIndexedItemData(bean, toLiveStreamInfo(bean.getContent_list().get(j)),bean.getContent_list().get(j).getIndex());
                        list.add(new HomeMultiItem(ItemType.LINEAR_ITEM, homeItemData));
                    }
                }
            }
        } else if (moduleCode == 30001L) {
            if (bean.getRealDisplayType() == 101) {
                ScrollPagerData scrollPagerData;
                if(null != bean.getLive_update_list()){
                    scrollPagerData = createLiveUpdateScrollData(bean);
                    CardViewFactory.getInstance().preloadLiveUpdateViews(context, 2);
                }else{
                    scrollPagerData = createScrollPagerData(bean);
                }
                list.add(new HomeMultiItem(ItemType.SCROLL_H_PAGER_ITEM, scrollPagerData));
                if (null != bean.getContent_list()) {
                    CardViewFactory.getInstance().preloadEpisodeViews(context, bean.getContent_list().size());
                }
            } else {
                if (null != bean.getContent_list()) {
                    bean.getContent_list().forEach(homeTotalRequestItemBean -> addAudioItem(bean, list, homeTotalRequestItemBean));
                }
            }
        } else if (moduleCode == 70001L) {
            if (null != bean.getModuleContent()) {
                if (null != bean.getModuleContent().getHistorys() && !bean.getModuleContent().getHistorys().isEmpty()) {
                    List<LiveStreamInfo> historys = DataConvertUtil.convertToShows(bean.getModuleContent().getHistorys());
                    list.add(new HomeMultiItem(ItemType.HISTORY_ITEM, createHistoryData(bean, historys)));
                } else if (null != bean.getModuleContent().getLocalHistory() && !bean.getModuleContent().getLocalHistory().isEmpty()) {
                    List<LiveStreamInfo> events = bean.getModuleContent().getLocalHistory();
                    list.add(new HomeMultiItem(ItemType.HISTORY_ITEM, createHistoryData(bean, events)));
                }
            }
        } else if (moduleCode == 70002L) {
            // Banner rows are added only when the module content and its banner list are both
            // present.
            if (null != bean.getModuleContent()) {
                if (null != bean.getModuleContent().getBanners()) {
                    final BannerItemData bannerItemData = createBannerData(bean);
                    list.add(new HomeMultiItem(ItemType.BANNER_ITEM, bannerItemData));
                }
            }
        } else if (moduleCode == 70003L) {
            // Bead rows need both the module content and its bead list.
            if (null != bean.getModuleContent()) {
                if (null != bean.getModuleContent().getBeads()) {
                    final BeadItemData beadItemData = createBeadData(bean);
                    list.add(new HomeMultiItem(ItemType.BEAD_ITEM, beadItemData));
                }
            }
        } else if (moduleCode == 60001L) {
            if (null != bean.getModuleContent()) {
                // The FM card row appears only when the module content exists and the feature
                // switch is on.
                if (FeatureSwitch.isFmCardEnabled()) {
                    final FmCardItemData fmCardItemData = createFmCardData(bean);
                    list.add(new HomeMultiItem(ItemType.FM_CARD_ITEM, fmCardItemData));
                }
            }
        } else if (moduleCode == 30003L) {
            // Picture-text rows need the module's graphic-audio list.
            if (null != bean.getModuleContent()) {
                if (null != bean.getModuleContent().getGraphicAudios()) {
                    final PictureTextData pictureTextData = createPictureTextData(bean);
                    list.add(new HomeMultiItem(ItemType.PICTURE_TEXT_ITEM, pictureTextData));
                }
            }
        } else {
            // Display type 104 becomes a large pager with two cards per page. Any other type gives
            // an optional live-update row followed by grid or linear rows.
            if (bean.getRealDisplayType() == 104) {
                final ScrollPagerData scrollPagerData = createScrollPagerData(bean);
                list.add(new HomeMultiItem(ItemType.SCROLL_H_PAGER_LARGE_ITEM, scrollPagerData));
                if (null != bean.getContent_list()) {
                    CardViewFactory.getInstance().preloadAlbumViews(context, bean.getContent_list().size());
                }
            } else {
                // Rebuilds the shared liveUpdateList: each update gets the module's distribute id,
                // the extra and show flags, and a 1-based serial number. Only the first three
                // titles go to the marquee; with five updates, serials run 1 to 5 and the marquee
                // shows titles 1 to 3.
                if(null != bean.getLive_update_list()){
                    final List<HomeTotalRequestItemBean> liveUpdate = bean.getLive_update_list();
                    final List<LiveStreamInfo> liveStreams=toLiveStreamInfos(liveUpdate,bean.getRequestId());
                    for(int i=0;i<liveStreams.size();i++){
                        liveStreams.get(i).setDistributeId((int)bean.getDistribute_id());
                    }
                    liveUpdateList.clear();
                    liveUpdateList.addAll(liveStreams);
                    List<String> datas = new ArrayList<>();
                    for (int i = 0; i < liveUpdateList.size(); i++) {
                        LiveStreamInfo bean1 = liveUpdateList.get(i);
                        bean1.setLiveExtra(true);
                        bean1.setShows(true);
                        bean1.setSerialNum(i+1);
                        if(i<3){
                            datas.add(bean1.getTitle());
                        }
                    }
                    // This row holds titles only. Marquee clicks look up liveUpdateList by marquee
                    // position, so both lists must keep the same order.
                    list.add(new HomeMultiItem(ItemType.LINEAR_ITEM_LIVE_UPDATE, datas));
                    CardViewFactory.getInstance().preloadLiveUpdateViews(context, 2);
                }
                // Display type 102 gives grid rows; every other type here gives linear rows.
                boolean grid = bean.getRealDisplayType() == 102;
                if (null != bean.getContent_list()) {
                    bean.getContent_list().forEach(homeTotalRequestItemBean -> addGridOrLinearItem(bean, list, grid, homeTotalRequestItemBean));
                }
            }
        }
    }

    /**
     * Modules 70001, 70002, 70003, 60001 and 30003 get no title row. Every other module gets one,
     * even when its content list is empty.
     */
    public final boolean shouldShowTitle(HomeTotalRequestBean bean) {
        return bean.getModule_code() != 70001L && bean.getModule_code() != 70002L && bean.getModule_code() != 70003L && bean.getModule_code() != 60001L && bean.getModule_code() != 30003L;
    }

    /**
     * The first module_value becomes the title's start stamp; it stays 0 when the list is null or
     * empty.
     */
    public final TitleItemData createTitleData(HomeTotalRequestBean bean) {
        long starStamp = 0;
        if (bean.getModule_value() != null && bean.getModule_value().size() > 0) {
            starStamp = bean.getModule_value().get(0);
        }
        return new TitleItemData(bean.getDistribute_id(), bean.getDisplay_name(), bean.getRealDisplayType(), bean.getModule_code(), starStamp, bean.getDisplay_more(), bean.getFirstContentFlag());
    }

    /**
     * toLiveStreamInfos returns an empty list for null content, so the pager data built here never
     * holds null infos.
     */
    public final ScrollPagerData createScrollPagerData(HomeTotalRequestBean bean) {
        final List<HomeTotalRequestItemBean> item = bean.getContent_list();
        final List<LiveStreamInfo> list=toLiveStreamInfos(item,bean.getRequestId());
        return new ScrollPagerData(bean.getDistribute_id(), bean.getDisplay_name(), list, bean.getModule_code(), bean.getRealDisplayType());
    }

    /**
     * 创建快讯pager数据
     */
    public final ScrollPagerData createLiveUpdateScrollData(HomeTotalRequestBean bean) {
        // Converts the episodes first, then inserts the first live update at index 0 with the
        // live-update flag, which makes bindScrollPager draw it as a live-update card. With five
        // episodes and three updates the infos hold six entries, paged as [update, e1, e2] and
        // [e3, e4, e5].
        final List<HomeTotalRequestItemBean> item = bean.getContent_list();
        final List<LiveStreamInfo> list = toLiveStreamInfos(item,bean.getRequestId());
        //数据转换
        if(null != bean.getLive_update_list() && bean.getLive_update_list().size() > 0){
            List<HomeTotalRequestItemBean> updateBeans = bean.getLive_update_list();
            final List<LiveStreamInfo> updates = toLiveStreamInfos(updateBeans,bean.getRequestId());
            for(int i = 0; i< updates.size(); i++){
                updates.get(i).setDistributeId((int)bean.getDistribute_id());
            }
            liveUpdateList.clear();
            liveUpdateList.addAll(updates);
            // Only the first update becomes a card; the rest stay reachable through liveUpdateList
            // and the card's marquee.
            final LiveStreamInfo liveStreamInfo = updates.get(0);
            liveStreamInfo.setLiveUpdate(true);
            list.add(0, liveStreamInfo);
        }
        return new ScrollPagerData(bean.getDistribute_id(), bean.getDisplay_name(), list, bean.getModule_code(), bean.getRealDisplayType());
    }

    /**
     * The FM card's content is always null here; bindFmCard does not read row data.
     */
    public final FmCardItemData createFmCardData(HomeTotalRequestBean bean) {
        return new FmCardItemData(bean.getDistribute_id(), bean.getDisplay_name(), null, bean.getModule_code());
    }

    /**
     * Assumes getModuleContent() is non-null; addModuleItems checks this before calling.
     */
    public final BannerItemData createBannerData(HomeTotalRequestBean bean) {
        return new BannerItemData(bean.getDistribute_id(), bean.getDisplay_name(), bean.getModuleContent().getBanners(), bean.getModule_code());
    }

    /**
     * Same precondition as createBannerData: the module content must be present.
     */
    public final BeadItemData createBeadData(HomeTotalRequestBean bean) {
        return new BeadItemData(bean.getDistribute_id(), bean.getDisplay_name(), bean.getModuleContent().getBeads(), bean.getModule_code());
    }

    /**
     * The caller chooses which history list to pass, server or local.
     */
    public final HistoryItemData createHistoryData(HomeTotalRequestBean bean, List<LiveStreamInfo> historys) {
        return new HistoryItemData(bean.getDistribute_id(), bean.getDisplay_name(), historys, bean.getModule_code());
    }

    /**
     * Relies on the module content and its graphic-audio list having been checked by the caller.
     */
    public final PictureTextData createPictureTextData(HomeTotalRequestBean bean) {
        return new PictureTextData(bean.getDistribute_id(), bean.getDisplay_name(), bean.getModuleContent().getGraphicAudios(), bean.getModule_code());
    }

    /**
     * Like createItemData, but it also stores the rank index that bindLinearItem reads.
     */
    public final HomeItemData createIndexedItemData(HomeTotalRequestBean bean, LiveStreamInfo info, int index) {
        return new HomeItemData(bean.getDistribute_id(), bean.getDisplay_name(), bean.getRealDisplayType(), bean.getModule_code(), info, index);
    }

    /**
     * Clears the episode map first, because every row is rebuilt and rebound; setList then
     * replaces all rows.
     */
    public void replaceAllData(List<HomeTotalRequestBean> beans) {
        episodeViewHolders.clear();
        setList(buildItems(beans));
    }

    /**
     * Appends rows without clearing anything. Building the new modules can still replace
     * liveUpdateList and PageState values.
     */
    public void appendModules(List<HomeTotalRequestBean> beans) {
        addData(buildItems(beans));
    }

    /**
     * Drops the FM card and picture-text views so later callers don't reach views from an old
     * layout; bannerView is kept.
     */
    public void resetCardViews() {
        fmCardView = null;
        pictureTextViews.clear();
    }

    public void setOnFmCardLoadListener(OnFmCardLoadListener fmCardLoadListener) {
        this.fmCardLoadListener = fmCardLoadListener;
    }

    /**
     * Resets both row counters, so the rows after this title number their exposure positions from
     * 1.
     */
    public final void bindTitleItem(@NonNull BaseViewHolder holder, TitleItemData titleItemData, int position) {
        categoryItemIndex = -1;
        categoryHotIndex = -1;
        if (null == titleItemData) return;
        holder.setText(R.id.tv_title, titleItemData.getDisplayName());
        // When displayMore is 0, "more" is hidden and the whole row is disabled; otherwise both
        // are shown and enabled.
        holder.getView(R.id.tv_right_text).setVisibility(titleItemData.getDisplayMore() == 0 ? View.GONE : View.VISIBLE);
        holder.setText(R.id.tv_right_text, R.string.more);
        // Module 20003 never shows the exchange control; every other titled module does.
        if (titleItemData.getModuleCode() == 20003L) {
            holder.getView(R.id.ll_exchange).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.ll_exchange).setVisibility(View.VISIBLE);
        }
        holder.itemView.setEnabled(titleItemData.getDisplayMore() != 0);
        // 首个内容模块自动触发一次换一批
        if (titleItemData.isFirstContent() && PageState.autoExchangePending && !PageState.exchangeBlocked) {
            PageState.autoExchangePending = false;
            holder.getView(R.id.ll_exchange).performClick();
        }
    }

    /**
     * Called once per card while a pager page binds. Each call renumbers the whole page list with
     * serials 1..n and marks every entry as a show. The cover uses resourceImgUrl when it is
     * non-empty and the album cover otherwise.
     */
    public final void bindEpisodeView(View view, LiveStreamInfo item, List<LiveStreamInfo> audios, int position, String rootFrom, int itemPosInModule) {
        for (int i = 0; i < audios.size(); i++) {
            LiveStreamInfo bean = audios.get(i);
            bean.setShows(true);
            bean.setSerialNum(i + 1);
        }
        final ImageView audioCover = view.findViewById(R.id.iv_cover);
        final String resourceImgUrl = item.getResourceImgUrl();
        String coverUrl = TextUtils.isEmpty(resourceImgUrl) ? item.getAlbumUrl() : resourceImgUrl;
        ImageLoader.load(context, audioCover, coverUrl);
        ImageView playStatus = view.findViewById(R.id.iv_play_status);
        View blackView = view.findViewById(R.id.black_view);
        TextView title = view.findViewById(R.id.tv_title);
        ImageView ivDuration = view.findViewById(R.id.iv_duration_info);
        ImageView ivSize = view.findViewById(R.id.iv_size_info);
        TextView duration = view.findViewById(R.id.tv_duration_info);
        TextView size = view.findViewById(R.id.tv_size_info);

        LiveStreamInfo currentShowInfo = playlistManager.getCurrentInfo();
        // A card counts as playing only when a current item exists, the player is active, and the
        // resource URLs match. bindAudioItem matches on audio id instead.
        boolean isCurrentItemPlaying = null != currentShowInfo && playerManager.isActive() && TextUtils.equals(item.getResourceUrl(), currentShowInfo.getResourceUrl());
        if (isCurrentItemPlaying) {
            blackView.setVisibility(View.VISIBLE);
            playStatus.setImageResource(R.drawable.ic_status_play_orange_1);
            title.setTextColor(getContext().getColor(R.color.c_FF9800));
            ivDuration.setImageResource(R.drawable.list_yellow_duration);
            duration.setTextColor(getContext().getColor(R.color.c_A6ff8900));
            ivSize.setImageResource(R.drawable.ic_yellow_list_file);
            size.setTextColor(getContext().getColor(R.color.c_A6ff8900));
        } else {
            blackView.setVisibility(View.GONE);
            playStatus.setImageResource(R.drawable.ic_status_stop_1);
            title.setTextColor(getContext().getColor(R.color.os_text_primary_color));
            ivDuration.setImageResource(R.drawable.list_duration);
            duration.setTextColor(getContext().getColor(R.color.os_text_tertiary_color));
            ivSize.setImageResource(R.drawable.ic_list_file);
            size.setTextColor(getContext().getColor(R.color.os_text_tertiary_color));
        }
        title.setText(item.getTitle());
        duration.setText(DateFormatter.formatDuration(item.getDuration()));
        size.setText(android.text.format.Formatter.formatFileSize(context, item.getSize()));
        // 引导气泡
        LinearLayout mLlGuide = view.findViewById(R.id.guide_linear_layout);
        LottieAnimationView mLottileAni = view.findViewById(R.id.guide_lottie_animation_view);
        final EpisodeViewHolder episodeViewHolder = new EpisodeViewHolder();
        episodeViewHolder.setBlackView(blackView);
        episodeViewHolder.setPlayStatusView(playStatus);
        episodeViewHolder.setTitleView(title);
        episodeViewHolder.setDurationIcon(ivDuration);
        episodeViewHolder.setDurationText(duration);
        episodeViewHolder.setSizeIcon(ivSize);
        episodeViewHolder.setSizeText(size);
        episodeViewHolder.setGuideAnimationView(mLottileAni);
        episodeViewHolder.setGuideLayout(mLlGuide);
        // Registers the card for refreshEpisodeViews; a card with the same audio id replaces the
        // earlier one.
        episodeViewHolders.put(String.valueOf(item.getAlbumItemId()), episodeViewHolder);
        //第一次显示气泡
        boolean isFirstGuide = SpUtil.getBoolean(context, "has_show_episode_play_pop", "has_show_episode_play_pop", false);
        if (position == 2 && !isFirstGuide && !playerManager.isActive()) {
            SpUtil.putBoolean(context, "has_show_episode_play_pop", "has_show_episode_play_pop", true);
            blackView.setVisibility(View.VISIBLE);
            mLlGuide.setVisibility(View.VISIBLE);
            mLottileAni.setVisibility(View.VISIBLE);
            mLottileAni.playAnimation();
            // INVISIBLE rather than GONE, so the duration and size slots keep their space while
            // the bubble covers them.
            ivDuration.setVisibility(View.INVISIBLE);
            duration.setVisibility(View.INVISIBLE);
            ivSize.setVisibility(View.INVISIBLE);
            size.setVisibility(View.INVISIBLE);
            //气泡显示埋点
            AnalyticsManager.getInstance().reportGuideShow(item.getTitle(), item.getAlbumItemId());
        } else {
            // Outside the guide case the dim overlay follows playing state again, and duration and
            // size return.
            blackView.setVisibility(isCurrentItemPlaying ? View.VISIBLE : View.GONE);
            mLlGuide.setVisibility(View.GONE);
            mLottileAni.setVisibility(View.GONE);
            mLottileAni.pauseAnimation();
            ivDuration.setVisibility(View.VISIBLE);
            duration.setVisibility(View.VISIBLE);
            ivSize.setVisibility(View.VISIBLE);
            size.setVisibility(View.VISIBLE);
        }

        // The play icon only plays, while the rest of the card can also open the player page or
        // report the guide click.
        view.findViewById(R.id.iv_play_status).setOnClickListener(v -> {
            onPlayButtonClick(item, audios, v);
        });
        view.setOnClickListener(v -> {
            onEpisodeItemClick(item, audios, view, position, mLottileAni, mLlGuide, itemPosInModule, rootFrom, v);
        });
    }

    /**
     * Starts the item first, then sets the playlist to the whole page list, so next and previous
     * follow the pager's order.
     */
    private void onPlayButtonClick(LiveStreamInfo item, List<LiveStreamInfo> audios, View view) {
        AnalyticsInfo analyticsInfo = new AnalyticsInfo();
        analyticsInfo.from = "home_ep_pl";
        playerManager.play(item, analyticsInfo);
        playlistManager.setPlaylist(audios, new PlaylistBean(audios.size(), 0, 6));
    }

    /**
     * Fetches the singletons again into locals that shadow the fields. playingUrl is taken before
     * any new playback starts.
     */
    private void onEpisodeItemClick(LiveStreamInfo item, List<LiveStreamInfo> audios, View view, int position, LottieAnimationView mLottileAni, LinearLayout mLlGuide, int itemPosInModule, String rootFrom, View v) {
        //item click
        final LiveStreamInfo playingItem = playlistManager.getCurrentInfo();
        final PlaylistManager playlistManager = PlaylistManager.getInstance();
        final PlayManager playerManager = PlayManager.getInstance(getContext());
        final String resourceUrl = item.getResourceUrl();
        final String playingUrl = null == playingItem ? null : playingItem.getResourceUrl();
        // Read as (non-empty URL and not the current one) or player inactive. Tapping the item
        // that is already current while the player is active does not restart it.
        if (!TextUtils.isEmpty(resourceUrl) && !resourceUrl.equals(playingUrl) || !playerManager.isActive()) {
            AnalyticsInfo analyticsInfo = new AnalyticsInfo();
            analyticsInfo.from = "home_ep_pl";
            playerManager.startPlay(item, analyticsInfo);
        }
        playlistManager.setPlaylist(audios, new PlaylistBean(audios.size(), 0, 6));
        // Uses the URL captured before startPlay. A first tap on a new item starts it without
        // opening the player page; a tap on the item already playing opens PlayInfoActivity.
        if (playerManager.isPlaying() && null != resourceUrl && resourceUrl.equals(playingUrl)) {
            //正在播放，跳转到播放页
            Context context = view.getContext();
            final Intent intent = new Intent(getContext(), PlayInfoActivity.class);
            // NEW_TASK is set because the intent is started from the view's context, which need
            // not be an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            item.setNewDownloadTask(null);
            intent.putExtra("intent_key_play_info", item);
            AnalyticsInfo analyticsInfo = new AnalyticsInfo();
            analyticsInfo.from = "home_ep_pl";
            analyticsInfo.rootFrom = "home";
            intent.putExtra("intent_key_analytic_info", analyticsInfo);
            intent.putExtra("intent_key_from_module", "audio");
            context.startActivity(intent);
        } else if (position == 2 && mLottileAni.getVisibility() == View.VISIBLE && mLlGuide.getVisibility() == View.VISIBLE) {
            // 第3个点击
            AnalyticsManager.getInstance().reportGuideClick(item.getTitle(), item.getAlbumItemId());
        } else {
            // Normal taps report the audio click with its position in the module, then record
            // where the navigation came from.
            AnalyticsManager.getInstance().reportAudioClick(item.getAlbumItemId(), item.getTitle(), "", 3, item.getDistributeId(), item.getAb_group_id(), item.getRequestId(), itemPosInModule);
            AnalyticsManager.getInstance().setRootFrom(rootFrom);
        }
    }

    /**
     * Binds a two-per-page album card. Titles may wrap to two lines, and the play count row shows
     * only for counts above zero.
     */
    public final void bindAlbumView(View itemView, LiveStreamInfo item, String rootFrom, int itemPosInModule) {
        final ImageView audioCover = itemView.findViewById(R.id.iv_cover);
        ImageLoader.load(context, audioCover, item.getAlbumUrl());
        TextView title = itemView.findViewById(R.id.tv_title);
        title.setText(item.getTitle());
        title.setTextColor(context.getColor(R.color.os_text_primary_color));
        title.setMaxLines(2);
        long playCount = item.getPlayCount();
        if (playCount > 0) {
            itemView.findViewById(R.id.ll_play_count).setVisibility(View.VISIBLE);
            TextView tvPlayCount = itemView.findViewById(R.id.tv_play_count);
            tvPlayCount.setText(DeviceUtils.formatPlayCount(playCount));
        } else {
            itemView.findViewById(R.id.ll_play_count).setVisibility(View.GONE);
        }
        // The listener captures the item and module position as they were at bind time.
        itemView.setOnClickListener(v -> {
            onShowItemClick(item, itemView, rootFrom, itemPosInModule, v);
        });
    }

    /**
     * Reports the AB album event first. For the app's base activity, the detail screen opens from
     * the cover-loading callback so it can receive the image and colour; a plain activity opens at
     * once without them, and any other context just shows a toast. The click event is reported
     * without waiting for the callback.
     */
    private void onShowItemClick(LiveStreamInfo showInfo, View itemView, String rootFrom, int itemPosInModule, View v) {
        //点击专辑展示埋点
        ABAlbumBean abAlbumBean = new ABAlbumBean(showInfo.getAlbumId(), true, showInfo.getAb_group_id(),
                showInfo.getRequestId(), "", "", 0);
        AnalyticsManager.getInstance().reportAbAlbum(abAlbumBean);
        Context context = itemView.getContext();
        final Intent intent = createDetailIntent(showInfo, rootFrom);
        if (context instanceof XRadioBaseActivity) {
            XRadioBaseActivity xRadioBaseActivity = (XRadioBaseActivity) context;
            BitmapLoader.loadWithColor(xRadioBaseActivity, showInfo.getAlbumUrl(), (b, color) -> {
                launchShowDetail(xRadioBaseActivity, intent, context, showInfo, rootFrom, b, color);
            });
        } else if (context instanceof Activity) {
            context.startActivity(intent);
        } else {
            ToastUtils.show("can't startActivity");
        }
        AnalyticsManager.getInstance().reportAlbumClick(showInfo.getAlbumId(), showInfo.getTitle(),
                "", 2, showInfo.getDistributeId(), showInfo.getAb_group_id(), showInfo.getRequestId(),
                itemPosInModule);
        AnalyticsManager.getInstance().setRootFrom(rootFrom);
    }

    /**
     * Launches nothing if the activity is destroyed or finishing. The image and colour go in only
     * when the bitmap exists and is not recycled. If starting with those extras throws, a fresh
     * intent without them is started.
     */
    private void launchShowDetail(XRadioBaseActivity xRadioBaseActivity, Intent intent, Context context, LiveStreamInfo showInfo, String rootFrom, Bitmap b, int color) {
        if (xRadioBaseActivity.isDestroyed() || xRadioBaseActivity.isFinishing()) {
            return;
        }
        try {
            if (null != b && !b.isRecycled()) {
                intent.putExtra("albumImgBitmap", BitmapUtil.compress(b));
                intent.putExtra("albumImgColor", color);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            context.startActivity(createDetailIntent(showInfo, rootFrom));
        }
    }

    /**
     * Builds the detail intent from album id and title. rootFrom becomes the category title, and
     * the root-from and module extras are fixed strings.
     */
    public final Intent createDetailIntent(LiveStreamInfo showInfo, String rootFrom) {
        final Intent intent = new Intent(context, ShowDetailNewActivity.class);
        intent.putExtra("albumId", showInfo.getAlbumId());
        intent.putExtra("albumName", showInfo.getTitle());
        intent.putExtra("CATEGORY_TITLE", rootFrom);
        intent.putExtra("intent_key_root_from", "home_show_pl");
        intent.putExtra("intent_key_from_module", "album_rank");
        return intent;
    }

    /**
     * rankChange 1 uses the wider top icon, while 2 and 3 use the normal width; any other value
     * leaves the rank icon view as it was. Album count and author use the tertiary text colour.
     */
    public final void bindRankAlbumView(View itemView, LiveStreamInfo item, String rootFrom, int rankChange, int itemPosInModule) {
        final ImageView audioCover = itemView.findViewById(R.id.iv_cover);
        ImageLoader.load(context, audioCover, item.getAlbumUrl());

        TextView albumCount = itemView.findViewById(R.id.tv_album_count);
        albumCount.setTextColor(context.getColor(R.color.os_text_tertiary_color));
        albumCount.setText(context.getString(R.string.download_albums_item_count, item.getAlbumCount()));
        TextView anthor = itemView.findViewById(R.id.tv_author);
        anthor.setTextColor(context.getColor(R.color.os_text_tertiary_color));
        anthor.setText(item.getAuthor());
        ImageView ivRank = itemView.findViewById(R.id.iv_rank);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) ivRank.getLayoutParams();
        if (rankChange == 1) {
            params.width = CardViewFactory.getInstance().getTopRankIconWidth();
            ivRank.setLayoutParams(params);
            ivRank.setImageResource(R.drawable.ic_img_top1);
        } else if (rankChange == 2) {
            params.width = CardViewFactory.getInstance().getRankIconWidth();
            ivRank.setLayoutParams(params);
            ivRank.setImageResource(R.drawable.ic_img_top2);
        } else if (rankChange == 3) {
            params.width = CardViewFactory.getInstance().getRankIconWidth();
            ivRank.setLayoutParams(params);
            ivRank.setImageResource(R.drawable.ic_img_top3);
        }
        TextView title = itemView.findViewById(R.id.tv_title);

        TextView des = itemView.findViewById(R.id.tv_des);
        title.setText(item.getTitle());
        title.setTextColor(context.getColor(R.color.os_text_primary_color));
        des.setTextColor(context.getColor(R.color.os_text_secondary_color));
        // With metadata, the remark is shown and the title is held to one line; without it, the
        // title may use two lines and the remark is hidden.
        if (null != item.getAlbumMateData()) {
            des.setVisibility(View.VISIBLE);
            title.setMaxLines(1);
            String data = item.getAlbumMateData().getRemark();
            des.setText(data);
        } else {
            title.setMaxLines(2);
            des.setVisibility(View.GONE);
        }
        long playCount = item.getPlayCount();
        // All three play-count views are shown or hidden together; the count is shown only when
        // above zero.
        if (playCount > 0) {
            itemView.findViewById(R.id.iv_play_count_bg).setVisibility(View.VISIBLE);
            itemView.findViewById(R.id.iv_play_count).setVisibility(View.VISIBLE);
            itemView.findViewById(R.id.tv_play_count).setVisibility(View.VISIBLE);
            TextView tvPlayCount = itemView.findViewById(R.id.tv_play_count);
            tvPlayCount.setText(DeviceUtils.formatPlayCount(playCount));
        } else {
            itemView.findViewById(R.id.iv_play_count_bg).setVisibility(View.GONE);
            itemView.findViewById(R.id.iv_play_count).setVisibility(View.GONE);
            itemView.findViewById(R.id.tv_play_count).setVisibility(View.GONE);
        }

        itemView.setOnClickListener(v -> {
            onAlbumItemClick(item, itemView, rootFrom, itemPosInModule, v);
        });
    }

    /**
     * Same flow as onShowItemClick for rank album cards: AB event, then a launch chosen by context
     * type, then the click report.
     */
    private void onAlbumItemClick(LiveStreamInfo item, View itemView, String rootFrom, int itemPosInModule, View v) {
        //点击专辑展示埋点
        ABAlbumBean abAlbumBean = new ABAlbumBean(item.getAlbumId(), true, item.getAb_group_id(),
                item.getRequestId(), "", "", 0);
        AnalyticsManager.getInstance().reportAbAlbum(abAlbumBean);

        Context context = itemView.getContext();
        final Intent intent = createDetailIntent(item, rootFrom);
        if (context instanceof XRadioBaseActivity) {
            XRadioBaseActivity xRadioBaseActivity = (XRadioBaseActivity) context;
            BitmapLoader.loadWithColor(xRadioBaseActivity, item.getAlbumUrl(), (b, color) -> {
                launchAlbumDetail(xRadioBaseActivity, intent, context, item, rootFrom, b, color);
            });
        } else if (context instanceof Activity) {
            context.startActivity(intent);
        } else {
            ToastUtils.show("can't startActivity");
        }
        AnalyticsManager.getInstance().reportAlbumClick(item.getAlbumId(), item.getTitle(),
                "", 2, item.getDistributeId(), item.getAb_group_id(), item.getRequestId(),
                itemPosInModule);
        AnalyticsManager.getInstance().setRootFrom(rootFrom);
    }

    /**
     * Same guards and fallback as launchShowDetail: skip a dying activity, attach the image only
     * if usable, and restart with a plain intent if the first start throws.
     */
    private void launchAlbumDetail(XRadioBaseActivity xRadioBaseActivity, Intent intent, Context context, LiveStreamInfo item, String rootFrom, Bitmap b, int color) {
        if (xRadioBaseActivity.isDestroyed() || xRadioBaseActivity.isFinishing()) {
            return;
        }
        try {
            if (null != b && !b.isRecycled()) {
                intent.putExtra("albumImgBitmap", BitmapUtil.compress(b));
                intent.putExtra("albumImgColor", color);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            context.startActivity(createDetailIntent(item, rootFrom));
        }
    }

    /**
     * The spacer is as wide as the container's measured width, which is 0 before the container has
     * been measured. Its height comes from the card factory.
     */
    public final View createSpacerView(ViewGroup container) {
        final View spacer = new View(getContext());
        spacer.setLayoutParams(new LinearLayout.LayoutParams(container.getMeasuredWidth(), CardViewFactory.getInstance().getSpacerHeight()));
        return spacer;
    }

    /**
     * Captures the FM card view and notifies the listener; no data is bound here.
     */
    public final void bindFmCard(BaseViewHolder holder, ScrollPagerData scrollPagerData) {
        fmCardView = holder.getView(R.id.home_fm_card);
        if (null != fmCardLoadListener) {
            fmCardLoadListener.onFmCardLoad();
        }
    }

    public FMRadioCardView getFmCardView() {
        return fmCardView;
    }

    public HomeBannerView getBannerView() {
        return bannerView;
    }


    /**
     * Skips binding when the data or its history list is null.
     */
    public final void bindHistoryItem(BaseViewHolder holder, HistoryItemData historyItemData) {
        if (null == historyItemData) return;
        if (null == historyItemData.getHistories()) return;
        HomeHistoryView homeHistoryView = holder.getView(R.id.home_history);
        homeHistoryView.setData(historyItemData.getHistories());
    }

    /**
     * Prunes first so views of rows no longer present are not restyled. When nothing is current it
     * returns early, leaving the existing styles as they are.
     */
    public void refreshEpisodeViews() {
        pruneEpisodeViews();
        final LiveStreamInfo info = playlistManager.getCurrentInfo();
        if (null == info) return;
        int albumItemId = info.getAlbumItemId();
        episodeViewHolders.forEach((s, episodeViewHolder) -> {
            updateLiveUpdateStyle(albumItemId, s, episodeViewHolder);
        });
    }

    /**
     * A card is highlighted only when its key equals the current audio id and the player is
     * playing; if the player is merely active or paused, the card gets the idle style. Title,
     * status and overlay must be non-null, and the duration and size views are used without a
     * check.
     */
    private void updateLiveUpdateStyle(int albumItemId, String s, EpisodeViewHolder episodeViewHolder) {
        TextView title = episodeViewHolder.getTitleView();
        ImageView ivStatus = episodeViewHolder.getPlayStatusView();
        View blackView = episodeViewHolder.getBlackView();
        ImageView ivDuration = episodeViewHolder.getDurationIcon();
        ImageView ivSize = episodeViewHolder.getSizeIcon();
        TextView duration = episodeViewHolder.getDurationText();
        TextView size = episodeViewHolder.getSizeText();
        if (null != title && null != ivStatus && null != blackView) {
            if (TextUtils.equals(s, String.valueOf(albumItemId))) {
                if (playerManager.isPlaying()) {
                    ivStatus.setImageResource(R.drawable.ic_status_play_orange_1);
                    blackView.setVisibility(View.VISIBLE);
                    title.setTextColor(getContext().getColor(R.color.c_FF9800));
                    ivDuration.setImageResource(R.drawable.list_yellow_duration);
                    duration.setTextColor(getContext().getColor(R.color.c_A6ff8900));
                    ivSize.setImageResource(R.drawable.ic_yellow_list_file);
                    size.setTextColor(getContext().getColor(R.color.c_A6ff8900));
                } else {
                    ivStatus.setImageResource(R.drawable.ic_status_stop_1);
                    blackView.setVisibility(View.GONE);
                    title.setTextColor(getContext().getColor(R.color.os_text_primary_color));
                    ivDuration.setImageResource(R.drawable.list_duration);
                    duration.setTextColor(getContext().getColor(R.color.os_text_tertiary_color));
                    ivSize.setImageResource(R.drawable.ic_list_file);
                    size.setTextColor(getContext().getColor(R.color.os_text_tertiary_color));
                }
            } else {
                ivStatus.setImageResource(R.drawable.ic_status_stop_1);
                blackView.setVisibility(View.GONE);
                title.setTextColor(getContext().getColor(R.color.os_text_primary_color));
                ivDuration.setImageResource(R.drawable.list_duration);
                duration.setTextColor(getContext().getColor(R.color.os_text_tertiary_color));
                ivSize.setImageResource(R.drawable.ic_list_file);
                size.setTextColor(getContext().getColor(R.color.os_text_tertiary_color));
            }
        }
        // Runs for every entry of the map on every call, so after any refresh no guide bubble is
        // left visible on any registered card.
        applyEpisodeVisibility();
    }

    /**
     * Audio rows compare by audio id to decide the playing style. The holder registered here has
     * no guide views, so hideEpisodeViews skips it. Exposure tags use item type 3 and the audio
     * id.
     */
    public final void bindAudioItem(@NonNull BaseViewHolder holder, HomeItemData homeItemData) {
        if (null == homeItemData) return;
        final LiveStreamInfo item = homeItemData.getInfo();
        if (null == item) return;
        final ImageView audioCover = holder.getView(R.id.iv_cover);
        ImageLoader.load(context, audioCover, item.getAlbumUrl());
        ImageView playStatus = holder.getView(R.id.iv_play_status);
        View blackView = holder.getView(R.id.black_view);
        TextView title = holder.getView(R.id.tv_title);
        ImageView ivDuration = holder.getView(R.id.iv_duration_info);
        ImageView ivSize = holder.getView(R.id.iv_size_info);
        TextView duration = holder.getView(R.id.tv_duration_info);
        TextView size = holder.getView(R.id.tv_size_info);
        final LiveStreamInfo currentShowInfo = playlistManager.getCurrentInfo();
        final boolean isCurrentItemPlaying = null != currentShowInfo && playerManager.isActive() && item.getAlbumItemId() == currentShowInfo.getAlbumItemId();
        if (isCurrentItemPlaying) {
            blackView.setVisibility(View.VISIBLE);
            playStatus.setImageResource(R.drawable.ic_status_play_orange_1);
            title.setTextColor(getContext().getColor(R.color.c_FF9800));
            ivDuration.setImageResource(R.drawable.list_yellow_duration);
            duration.setTextColor(getContext().getColor(R.color.c_A6ff8900));
            ivSize.setImageResource(R.drawable.ic_yellow_list_file);
            size.setTextColor(getContext().getColor(R.color.c_A6ff8900));
        } else {
            blackView.setVisibility(View.GONE);
            playStatus.setImageResource(R.drawable.ic_status_stop_1);
            title.setTextColor(getContext().getColor(R.color.os_text_primary_color));
            ivDuration.setImageResource(R.drawable.list_duration);
            duration.setTextColor(getContext().getColor(R.color.os_text_tertiary_color));
            ivSize.setImageResource(R.drawable.ic_list_file);
            size.setTextColor(getContext().getColor(R.color.os_text_tertiary_color));
        }

        title.setText(item.getTitle());
        holder.setText(R.id.tv_duration_info, DateFormatter.formatDuration(item.getDuration()));
        holder.setText(R.id.tv_size_info, android.text.format.Formatter.formatFileSize(context, item.getSize()));
        final EpisodeViewHolder episodeViewHolder = new EpisodeViewHolder();
        episodeViewHolder.setBlackView(blackView);
        episodeViewHolder.setPlayStatusView(playStatus);
        episodeViewHolder.setTitleView(title);
        episodeViewHolder.setDurationIcon(ivDuration);
        episodeViewHolder.setDurationText(duration);
        episodeViewHolder.setSizeIcon(ivSize);
        episodeViewHolder.setSizeText(size);
        episodeViewHolders.put(String.valueOf(item.getAlbumItemId()), episodeViewHolder);
        DeviceUtils.setExposureTitle(holder.itemView, item.getTitle());
        DeviceUtils.setExposureId(holder.itemView, item.getAlbumItemId());
        DeviceUtils.setExposureParentId(holder.itemView, -1);
        DeviceUtils.setExposureItemType(holder.itemView, 3);
    }

    public final void bindLinearItem(BaseViewHolder holder, HomeItemData homeItemData) {
        if (null == homeItemData) return;
        final LiveStreamInfo item = homeItemData.getInfo();
        if (null == item) return;
        // Pre-increments the shared counter. Right after a title it is -1, so the first row gets
        // index 0 and exposure position 1, and the second gets 1 and position 2.
        final int itemIndex = ++categoryHotIndex;
        final int describedItemIndex = itemIndex + 1;
        ((ExposureConstraintLayout) holder.itemView).setExposureBindData(item.getTitle());
        DeviceUtils.setExposureTitle(holder.itemView, item.getTitle());
        DeviceUtils.setExposureModuleName(holder.itemView, homeItemData.getDisplayName());
        DeviceUtils.setExposureId(holder.itemView, item.getAlbumId());
        DeviceUtils.setExposureParentId(holder.itemView, -1);
        DeviceUtils.setExposureDistributeId(holder.itemView, (int) homeItemData.getDistributeId());
        DeviceUtils.setExposureAbGroupId(holder.itemView, item.getAb_group_id());
        DeviceUtils.setExposureRequestId(holder.itemView, item.getRequestId());
        DeviceUtils.setExposurePosition(holder.itemView, describedItemIndex);
        item.setItemPosInModule(describedItemIndex);
        // Module 20003 rows are tagged as exposure item type 2; all others as 1.
        if (homeItemData.getModuleCode() == 20003L) {
            DeviceUtils.setExposureItemType(holder.itemView, 2);
        } else {
            DeviceUtils.setExposureItemType(holder.itemView, 1);
        }

        final ImageView audioCover = holder.getView(R.id.iv_category_hot_item);
        ImageLoader.load(context, audioCover, item.getAlbumUrl());

        // Rank icons apply only to module 20003. Index 1 uses the wider top icon; 2 and 3 use the
        // normal width; any other index hides the icon.
        if (homeItemData.getModuleCode() == 20003L) {
            ImageView ivRank = holder.getView(R.id.iv_rank);
            ivRank.setVisibility(View.VISIBLE);
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) ivRank.getLayoutParams();
            if (homeItemData.getIndex() == 1) {
                params.width = CardViewFactory.getInstance().getTopRankIconWidth();
                ivRank.setLayoutParams(params);
                ivRank.setImageResource(R.drawable.ic_img_top1);
            } else if (homeItemData.getIndex() == 2) {
                params.width = CardViewFactory.getInstance().getRankIconWidth();
                ivRank.setImageResource(R.drawable.ic_img_top2);
            } else if (homeItemData.getIndex() == 3) {
                params.width = CardViewFactory.getInstance().getRankIconWidth();
                ivRank.setImageResource(R.drawable.ic_img_top3);
            } else {
                holder.getView(R.id.iv_rank).setVisibility(View.GONE);
            }
        } else {
            holder.getView(R.id.iv_rank).setVisibility(View.GONE);
        }
        String countStr = getContext().getString(R.string.download_albums_item_count, item.getAlbumCount());
        holder.setText(R.id.tv_album_count_category_hot, countStr);
        holder.setText(R.id.tv_author_category_hot, item.getAuthor());
        holder.setText(R.id.tv_title_category_top, item.getTitle());
        TextView title = holder.getView(R.id.tv_title_category_top);

        long playCount = item.getPlayCount();
        if (playCount > 0) {
            holder.getView(R.id.ll_play_count).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_play_count, DeviceUtils.formatPlayCount(playCount));
        } else {
            holder.getView(R.id.ll_play_count).setVisibility(View.GONE);
        }
        // With a recommendation reason, it is shown, the title is limited to one line, and an
        // exposure event is sent on every bind. Without one, the title may use two lines.
        if (!TextUtils.isEmpty(item.getRecommandDesc())) {
            holder.getView(R.id.ll_recommend).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_recommend, item.getRecommandDesc());
            title.setMaxLines(1);
            //推荐理由曝光埋点
            AnalyticsManager.getInstance().reportRecommendShow((int) homeItemData.getDistributeId(), item.getAlbumId(), item.getTitle());
        } else {
            holder.getView(R.id.ll_recommend).setVisibility(View.GONE);
            title.setMaxLines(2);
        }
    }

    /**
     * Same counting as bindLinearItem but on categoryItemIndex: -1 after a title becomes 0, so the
     * first grid cell gets exposure position 1.
     */
    public final void bindCategoryItem(BaseViewHolder holder, HomeItemData homeItemData) {
        if (null == homeItemData) return;
        final LiveStreamInfo item = homeItemData.getInfo();
        if (null == item) return;
        final int itemPosInModule = ++categoryItemIndex + 1;
        DeviceUtils.setExposureTitle(holder.itemView, item.getTitle());
        DeviceUtils.setExposureModuleName(holder.itemView, homeItemData.getDisplayName());
        DeviceUtils.setExposureId(holder.itemView, item.getAlbumId());
        DeviceUtils.setExposureParentId(holder.itemView, -1);
        DeviceUtils.setExposureItemType(holder.itemView, 1);
        DeviceUtils.setExposureDistributeId(holder.itemView, (int) homeItemData.getDistributeId());
        DeviceUtils.setExposureAbGroupId(holder.itemView, item.getAb_group_id());
        DeviceUtils.setExposureRequestId(holder.itemView, item.getRequestId());
        DeviceUtils.setExposurePosition(holder.itemView, itemPosInModule);
        item.setItemPosInModule(itemPosInModule);
        holder.setText(R.id.title_item_home, item.getTitle());
        final ImageView cover = holder.getView(R.id.cover_item_home);
        ImageLoader.load(context, cover, item.getAlbumUrl());
        long playCount = item.getPlayCount();
        if (playCount > 0) {
            holder.getView(R.id.ll_play_count).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_play_count, DeviceUtils.formatPlayCount(playCount));
        } else {
            holder.getView(R.id.ll_play_count).setVisibility(View.GONE);
        }
    }

    /**
     * 填充品类热门、热门音频
     */
    public final void updateScrollPagerItems(TitleItemData title, List<LiveStreamInfo> items) {
        // 判断该分组位置
        int sectionIndex = -1;
        // Takes the first pager row of either size whose distribute id matches the title, swaps in
        // the new infos, and stops looking. Every pager row is assumed to hold non-null pager
        // data.
        for (int i = 0; i < getData().size(); i++) {
            HomeMultiItem multiItem = getData().get(i);
            if (multiItem.getItemType() == ItemType.SCROLL_H_PAGER_ITEM.type || multiItem.getItemType() == ItemType.SCROLL_H_PAGER_LARGE_ITEM.type) {
                ScrollPagerData scrollPagerData = multiItem.getScrollPagerData();
                if (scrollPagerData.getDistributeId() == title.getDistributeId()) {
                    scrollPagerData.setInfos(items);
                    sectionIndex = i;
                    break;
                }
            }
        }
        // No matching pager means nothing to refresh.
        if (-1 == sectionIndex) return;
        // The header count is added because adapter positions include header views, while
        // getData() indices do not.
        notifyItemChanged(sectionIndex + getHeaderLayoutCount());
    }

    public final void replaceSectionItems(TitleItemData title, List<LiveStreamInfo> items,List<HomeTotalRequestItemBean> liveUpdateList) {
        // 判断该分组位置
        int sectionIndex = -1;
        // Finds the title row of this module by distribute id; the module's content rows follow
        // it.
        for (int i = 0; i < getData().size(); i++) {
            HomeMultiItem multiItem = getItem(i);
            if (multiItem.getItemType() == ItemType.TITLE.type) {
                TitleItemData titleItemData = multiItem.getTitleData();
                if (null != titleItemData && title.getDistributeId() == titleItemData.getDistributeId()) {
                    sectionIndex = i;
                    break;
                }
            }
        }
        if (-1 == sectionIndex) return;
        List<HomeMultiItem> datas = getData();
        // The first removed position is just after the title, or one further when a live update
        // list is given. The liveUpdateList parameter shadows the field, and only whether it is
        // null is used here.
        int position = sectionIndex + 1;
        if(null != liveUpdateList){
            position += 1;
        }
        int sectionSize = 0;
        //删除要刷新部分数据
        Iterator<HomeMultiItem> iterator = datas.iterator();
        while (iterator.hasNext()) {
            HomeMultiItem item = iterator.next();
            if (item.getItemType() == ItemType.TITLE.type) {
                continue;
            }
            if (null == item.getItemData()) {
                continue;
            }
            final HomeItemData data = item.getItemData();
            if (data.getDistributeId() != title.getDistributeId()) {
                continue;
            }
            iterator.remove();
            sectionSize++;
        }
        //通知 adapter 更新数据
        notifyItemRangeRemoved(position + getHeaderLayoutCount(), sectionSize);
        //新增要刷新部分数据
        if(null != liveUpdateList){
            // New rows go after the title, or after the row that follows it when live updates are
            // present. With a title at 4 and a live update list, inserts start at 6.
            sectionIndex += 1;
        }
        int newSectionSize = 0;
        // Display types 102 and 103 become grid rows; otherwise module 30001 becomes audio rows
        // and any other module becomes linear rows. The new data has no rank index.
        for (int i = 0; i < items.size(); i++) {
            int index = sectionIndex + 1 + i;
            final LiveStreamInfo item = items.get(i);
            final HomeItemData itemData= new HomeItemData(title.getDistributeId(),title.getDisplayName(),title.getDisplayType(),title.getModuleCode(),item);
            if (title.getDisplayType() == 103 || title.getDisplayType() == 102) {
                datas.add(index, new HomeMultiItem(ItemType.GRID_ITEM, itemData));
            } else {
                if (title.getModuleCode() == 30001L) {
                    datas.add(index, new HomeMultiItem(ItemType.LINEAR_ITEM_AUDIO, itemData));
                } else {
                    datas.add(index, new HomeMultiItem(ItemType.LINEAR_ITEM, itemData));
                }
            }
            newSectionSize++;
        }
        //通知 adapter 更新数据
        notifyItemRangeInserted(sectionIndex + 1 + getHeaderLayoutCount(), newSectionSize);
    }

    public void updateSectionItems(TitleItemData title, HomeTotalRequestBean bean) {
        // Returns without change when the title or bean is null or the content list is empty.
        if (null == title || null == bean || null == bean.getContent_list() || bean.getContent_list().isEmpty()) return;
        final List<HomeTotalRequestItemBean> item = bean.getContent_list();
        final List<LiveStreamInfo> list=toLiveStreamInfos(item,bean.getRequestId());
        // Pager display types 100, 101 and 104 update the pager row in place; any other type
        // rebuilds the module's rows.
        if (title.getDisplayType() == 104 || title.getDisplayType() == 100 || title.getDisplayType() == 101) {
            //data convert
            if(title.getDisplayType() == 101){
                if(null != bean.getLive_update_list() && bean.getLive_update_list().size() > 0){
                    List<HomeTotalRequestItemBean> updateBeans = bean.getLive_update_list();
                    final List<LiveStreamInfo> updates = toLiveStreamInfos(updateBeans,bean.getRequestId());
                    for(int i = 0; i< updates.size(); i++){
                        updates.get(i).setDistributeId((int)bean.getDistribute_id());
                    }
                    liveUpdateList.clear();
                    liveUpdateList.addAll(updates);
                    final LiveStreamInfo liveStreamInfo = updates.get(0);
                    liveStreamInfo.setLiveUpdate(true);
                    list.add(0, liveStreamInfo);
                }
            }
            updateScrollPagerItems(title, list);
        } else {
            replaceSectionItems(title, list,bean.getLive_update_list());
        }
        // Clears the exposure records and checks again, so the new items can report exposure even
        // where old items already had.
        HomeDataTracker.getInstance().clearExposed();
        HomeDataTracker.getInstance().checkExposure();
    }

    public int getLiveUpdatePosition() {
        return liveUpdatePosition;
    }

    /**
     * Stamps each info with the module's distribute id and groups the infos into pages of two
     * (two-line) or three. Seven infos, three per page, give [0,1,2], [3,4,5], [6]. Each bind
     * creates a new layout manager and a new inner adapter.
     */
    public final void bindScrollPager(BaseViewHolder holder, ScrollPagerData scrollPagerData, boolean isTwoLine) {

        if (null == scrollPagerData) return;
        final List<List<LiveStreamInfo>> sectionList = new ArrayList<>();
        List<LiveStreamInfo> item = null;
        if (scrollPagerData.getInfos() == null) return;
        for (int i = 0; i < scrollPagerData.getInfos().size(); i++) {
            LiveStreamInfo info = scrollPagerData.getInfos().get(i);
            info.setDistributeId((int) scrollPagerData.getDistributeId());
            if (isTwoLine) {
                if (i % 2 == 0) {
                    item = new ArrayList<>();
                    item.add(info);
                    sectionList.add(item);
                } else {
                    item.add(info);
                }
            } else {
                if (i % 3 == 0) {
                    item = new ArrayList<>();
                    item.add(info);
                    sectionList.add(item);
                } else {
                    item.add(info);
                }
            }
        }
        final RecyclerView viewPager = holder.getView(R.id.view_pager);
        viewPager.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        viewPager.setNestedScrollingEnabled(false);
        viewPager.setLayoutDirection(View.LAYOUT_DIRECTION_LOCALE);
        PagerSnapHelper pagerHelper = new HomeSnapHelper();
        // 两行样式不做分页吸附
        if(!isTwoLine && viewPager.getOnFlingListener() == null){
            pagerHelper.attachToRecyclerView(viewPager);
        }
        // The decoration is added only the first time, so a recycled pager does not pile up extra
        // offsets.
        if (viewPager.getItemDecorationCount() == 0) {
            viewPager.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, int itemPosition, @NonNull RecyclerView parent) {
                    // Adds space on the trailing side: left in right-to-left layouts, right
                    // otherwise. Two-line pages always get 10+6 = 16dp. Three-per-page rows get
                    // 16dp except the last page, which gets 20+12 = 32dp.
                    Configuration configuration = MainApp.getInstance().getResources().getConfiguration();
                    super.getItemOffsets(outRect, itemPosition, parent);
                    if(isTwoLine){
                        if (configuration.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                            outRect.left = (int) DimenUtil.dpToPx((10 + 6));
                        } else {
                            outRect.right = (int) DimenUtil.dpToPx((10 + 6));
                        }
                    }else{
                        if (null != parent.getAdapter() && itemPosition == parent.getAdapter().getItemCount() - 1) {
                            if (configuration.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                                outRect.left = (int) DimenUtil.dpToPx((20 + 12));
                            } else {
                                outRect.right = (int) DimenUtil.dpToPx((20 + 12));
                            }
                        } else {
                            if (configuration.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                                outRect.left = (int) DimenUtil.dpToPx((10 + 6));
                            } else {
                                outRect.right = (int) DimenUtil.dpToPx((10 + 6));
                            }
                        }
                    }
                }
            });
        }
        // Inner adapter with one item per page. Each page clears its container and fills it with
        // cards from the card factory, with spacers between them.
        final BaseQuickAdapter<List<LiveStreamInfo>, BaseViewHolder> sectionAdapter = new BaseQuickAdapter<List<LiveStreamInfo>, BaseViewHolder>(R.layout.view_home_category_list_item_scroll_h_pager_item, null) {
            @Override
            public void convert(@NonNull BaseViewHolder baseViewHolder, List<LiveStreamInfo> audios) {
                // Page index, used to turn a card's index on its page into its position within the
                // module.
                int itemIndex = getItemPosition(audios);
                final LinearLayout linearLayout = baseViewHolder.getView(R.id.pager_item_container);
                // Needed because a recycled page container still holds the previous page's cards.
                linearLayout.removeAllViews();
                if (isTwoLine) {
                    for (int i = 0; i < audios.size(); i++) {
                        LiveStreamInfo item = audios.get(i);
                        final View EpisodeItem = CardViewFactory.getInstance().getAlbumView(HomeTotalAdapter.this.context);

                        // Square cover side = (screen width − 60dp) × 10 / 21. At 1080px wide and
                        // 3x density that is (1080 − 180) × 10 / 21 ≈ 428.57, truncated to 428px.
                        int listCoverHeight = (int) ((ScreenUtils.getScreenWidth(HomeTotalAdapter.this.context) - DimenUtil.dpToPx(60.0f)) * 10.0f / 21.0f);
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(listCoverHeight, listCoverHeight);
                        ImageView audioCover = EpisodeItem.findViewById(R.id.iv_cover);
                        audioCover.setLayoutParams(params);

                        linearLayout.addView(EpisodeItem);
                        // Only the first card of a two-card page gets a spacer after it.
                        if (i % 2 < 1) {
                            linearLayout.addView(createSpacerView(linearLayout));
                        }
                        // Two cards per page, so page 2, card 1 gets 2 × 2 + 1 + 1 = 6.
                        int itemPosInModule = itemIndex * 2 + i + 1;
                        bindAlbumView(EpisodeItem, item, scrollPagerData.getDisplayName(), itemPosInModule);
                        DeviceUtils.setExposureTitle(EpisodeItem, item.getTitle());
                        DeviceUtils.setExposureId(EpisodeItem, item.getAlbumId());
                        DeviceUtils.setExposureParentId(EpisodeItem, -1);
                        DeviceUtils.setExposureItemType(EpisodeItem, 1);
                        DeviceUtils.setExposureDistributeId(EpisodeItem, item.getDistributeId());
                        DeviceUtils.setExposureAbGroupId(EpisodeItem, item.getAb_group_id());
                        DeviceUtils.setExposureRequestId(EpisodeItem, item.getRequestId());
                        DeviceUtils.setExposurePosition(EpisodeItem, itemPosInModule);
                    }
                } else {
                    if (scrollPagerData.getModuleCode() == 20003L) {
                        // The page's adapter position decides whether rank icons show: only page 0
                        // passes ranks 1 to 3, and later pages pass 0.
                        int rank = baseViewHolder.getAdapterPosition();
                        for (int i = 0; i < audios.size(); i++) {
                            LiveStreamInfo item = audios.get(i);
                            final View EpisodeItem = CardViewFactory.getInstance().getRankAlbumView(HomeTotalAdapter.this.context);
                            linearLayout.addView(EpisodeItem);
                            // On three-card pages, spacers follow the first and second cards only.
                            if (i % 3 < 2) {
                                linearLayout.addView(createSpacerView(linearLayout));
                            }
                            int itemPosInModule = itemIndex * 3 + i + 1;
                            if (rank == 0) {
                                bindRankAlbumView(EpisodeItem, item, scrollPagerData.getDisplayName(), i + 1, itemPosInModule);
                            } else {
                                bindRankAlbumView(EpisodeItem, item, scrollPagerData.getDisplayName(), 0, itemPosInModule);
                            }
                            DeviceUtils.setExposureTitle(EpisodeItem, item.getTitle());
                            DeviceUtils.setExposureId(EpisodeItem, item.getAlbumId());
                            DeviceUtils.setExposureParentId(EpisodeItem, -1);
                            DeviceUtils.setExposureItemType(EpisodeItem, 2);
                            DeviceUtils.setExposureDistributeId(EpisodeItem, item.getDistributeId());
                            DeviceUtils.setExposureAbGroupId(EpisodeItem, item.getAb_group_id());
                            DeviceUtils.setExposureRequestId(EpisodeItem, item.getRequestId());
                            DeviceUtils.setExposurePosition(EpisodeItem, itemPosInModule);
                        }
                    } else {
                        for (int i = 0; i < audios.size(); i++) {
                            LiveStreamInfo item = audios.get(i);
                            // The item flagged as a live update becomes a live-update card and
                            // gets no module position or exposure tags. Later cards still number
                            // by their page index, so the first episode on page 0 gets position 2.
                            if(item.isLiveUpdate()){
                                final View liveUpdateItem = CardViewFactory.getInstance().getLiveUpdateView(HomeTotalAdapter.this.context);
                                linearLayout.addView(liveUpdateItem);
                                if (i % 3 < 2) {
                                    linearLayout.addView(createSpacerView(linearLayout));
                                }
                                bindLiveUpdateView(liveUpdateItem, scrollPagerData.getDisplayName());
                            }else{
                                final View EpisodeItem = CardViewFactory.getInstance().getEpisodeView(HomeTotalAdapter.this.context);
                                linearLayout.addView(EpisodeItem);
                                if (i % 3 < 2) {
                                    linearLayout.addView(createSpacerView(linearLayout));
                                }
                                int itemPosInModule = itemIndex * 3 + i + 1;
                                // Passes the module's full info list as the playlist and the
                                // card's page index as the guide position.
                                bindEpisodeView(EpisodeItem, item, scrollPagerData.getInfos(), i, scrollPagerData.getDisplayName(), itemPosInModule);
                                DeviceUtils.setExposureTitle(EpisodeItem, item.getTitle());
                                DeviceUtils.setExposureId(EpisodeItem, item.getAlbumItemId());
                                DeviceUtils.setExposureParentId(EpisodeItem, -1);
                                DeviceUtils.setExposureItemType(EpisodeItem, 3);
                                DeviceUtils.setExposureDistributeId(EpisodeItem, item.getDistributeId());
                                DeviceUtils.setExposureAbGroupId(EpisodeItem, item.getAb_group_id());
                                DeviceUtils.setExposureRequestId(EpisodeItem, item.getRequestId());
                                DeviceUtils.setExposurePosition(EpisodeItem, itemPosInModule);
                            }
                        }
                    }
                }
            }

            // Page width: two-line pages are one cover wide; three-card pages are screen width
            // minus 48dp.
            @Override
            public BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
                BaseViewHolder baseViewHolder = super.onCreateDefViewHolder(parent, viewType);
                View itemView = baseViewHolder.itemView;
                ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
                if (isTwoLine) {
                    layoutParams.width = (int) (((ScreenUtils.getScreenWidth(HomeTotalAdapter.this.context) - DimenUtil.dpToPx(60.0f)) * 10.0f / 21.0f));
                } else {
                    layoutParams.width = ScreenUtils.getScreenWidth(getContext()) - DeviceUtils.dpToPx(48);
                }
                itemView.setLayoutParams(layoutParams);
                return baseViewHolder;
            }
        };
        // The adapter is attached before the list is set, so the new pages bind through this
        // pager.
        viewPager.setAdapter(sectionAdapter);
        sectionAdapter.setList(sectionList);
    }

    /**
     * Returns an empty list for null input. Each source bean gets the request id written into it
     * before conversion, so the input list is modified.
     */
    public final List<LiveStreamInfo> toLiveStreamInfos(List<HomeTotalRequestItemBean> list,String requestId){
        List<LiveStreamInfo> result = new ArrayList<>();
        if(null == list){
            return result;
        }
        for (int i = 0; i < list.size(); i++) {
            HomeTotalRequestItemBean homeTotalRequestItemBean = list.get(i);
            homeTotalRequestItemBean.setRequestId(requestId);
            final LiveStreamInfo liveStreamInfo = toLiveStreamInfo(homeTotalRequestItemBean);
            result.add(liveStreamInfo);
        }
        return result;
    }

    /**
     * Skips binding when the data or its list is null; otherwise it updates the view and stores it
     * under the module's distribute id.
     */
    public final void bindPictureTextItem(@NonNull BaseViewHolder holder, PictureTextData pictureTextData) {
        if (null == pictureTextData) return;
        if (null == pictureTextData.getGraphicAudios()) return;
        HomePictureTextView homePictureTextView = holder.getView(R.id.picture_text_layout);
        homePictureTextView.updateData(pictureTextData.getGraphicAudios());
        pictureTextViews.put(pictureTextData.getDistributeId(), homePictureTextView);
    }

    /**
     * Renumbers the shared liveUpdateList on every bind and feeds its first three titles to the
     * marquee. The date box shows the current month and day, with a background chosen by dark
     * mode. A tap on the card is passed to the marquee, and a show event is reported on each bind.
     */
    public final void bindLiveUpdateView(View liveUpdateItem, String rootFrom) {
        final List<String> datas = new ArrayList<>();
        for (int i = 0; i < liveUpdateList.size(); i++) {
            LiveStreamInfo bean = liveUpdateList.get(i);
            bean.setLiveExtra(true);
            bean.setShows(true);
            bean.setSerialNum(i+1);
            if(i<3){
                datas.add(bean.getTitle());
            }
        }
        TextView month = liveUpdateItem.findViewById(R.id.tv_month);
        TextView day = liveUpdateItem.findViewById(R.id.tv_day);
        month.setText(DateFormatter.getMonthText());
        day.setText(String.valueOf(DateFormatter.getDayOfMonth()));
        month.setTextColor(context.getColor(R.color.os_text_primary_color));
        day.setTextColor(context.getColor(R.color.os_text_primary_color));
        LinearLayout llDate = liveUpdateItem.findViewById(R.id.ll_date);
        if (DeviceUtils.isDarkMode(context)) {
            llDate.setBackgroundResource(R.drawable.bg_live_update_dark);
        } else {
            llDate.setBackgroundResource(R.drawable.bg_live_update_light);
        }
        TextView tvNewTitle = liveUpdateItem.findViewById(R.id.tv_new_title);
        tvNewTitle.setTextColor(context.getColor(R.color.os_text_tertiary_color));
        BaseMarqueeFactory<TextView, String> marqueeFactory = new MarqueeAdapter<>(context);
        marqueeFactory.setData(datas);
        SimpleMarqueeView simpleMarqueeView = liveUpdateItem.findViewById(R.id.sv_new_marquee);
        simpleMarqueeView.setTextColor(context.getColor(R.color.os_text_primary_color));
        simpleMarqueeView.setMarqueeFactory(marqueeFactory);
        simpleMarqueeView.startFlipping();
        simpleMarqueeView.setOnItemClickListener(new OnItemClickListener2<TextView, String>() {
            @Override
            public void onItemClick(TextView textView, String data, int position) {
                //防抖处理
                if (ClickUtils.isFastClick()) return;
                //以快讯的点击方式进行处理
                playlistManager.setPlaylist(liveUpdateList, new PlaylistBean(liveUpdateList.size(), 0));
                // The marquee position indexes liveUpdateList directly; with at most three titles,
                // positions 0 to 2 map to the first three updates. The playlist is set to the
                // whole list before playback starts.
                final LiveStreamInfo bean = liveUpdateList.get(position);
                playerManager.play(bean, AnalyticsPageCode.createAnalyticsInfo("018"));
                Intent intent = new Intent(context, NewsActivity.class);
                intent.putExtra("NEWS_TITLE_ID", bean.getTitle_id());
                context.startActivity(intent);
                //直播快讯点击埋点
                AnalyticsManager.getInstance().reportLiveUpdateClick(bean.getDistributeId(), bean.getAb_group_id());
                // The root-from tag is recorded only when a module name exists, with a suffix
                // marking the live-update card.
                if(!TextUtils.isEmpty(rootFrom)){
                    AnalyticsManager.getInstance().setRootFrom(rootFrom+"-liveUpdate");
                }
            }
        });
        liveUpdateItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                simpleMarqueeView.performClick();
            }
        });
        //上报曝光
        AnalyticsManager.getInstance().reportLiveUpdateShow();
    }

    /**
     * Row form of the live-update card: titles come ready-made from addModuleItems, which has
     * already numbered liveUpdateList. Clicks play from that list and record a fixed root-from
     * tag.
     */
    public final void bindLiveUpdateBanner(@NonNull BaseViewHolder holder, List<String> datas) {
        holder.setText(R.id.tv_month, DateFormatter.getMonthText());
        holder.setText(R.id.tv_day, String.valueOf(DateFormatter.getDayOfMonth()));
        LinearLayout llDate = holder.getView(R.id.ll_date);
        if (DeviceUtils.isDarkMode(context)) {
            llDate.setBackgroundResource(R.drawable.bg_live_update_dark);
        } else {
            llDate.setBackgroundResource(R.drawable.bg_live_update_light);
        }
        BaseMarqueeFactory<TextView, String> marqueeFactory = new MarqueeAdapter<>(context);
        marqueeFactory.setData(datas);
        SimpleMarqueeView simpleMarqueeView = holder.getView(R.id.sv_new_marquee);
        simpleMarqueeView.setMarqueeFactory(marqueeFactory);
        simpleMarqueeView.startFlipping();
        simpleMarqueeView.setOnItemClickListener(new OnItemClickListener2<TextView, String>() {
            @Override
            public void onItemClick(TextView textView, String data, int position) {
                //防抖处理
                if (ClickUtils.isFastClick()) return;
                //以快讯的点击方式进行处理
                playlistManager.setPlaylist(liveUpdateList, new PlaylistBean(liveUpdateList.size(), 0));
                final LiveStreamInfo bean = liveUpdateList.get(position);
                playerManager.play(bean, AnalyticsPageCode.createAnalyticsInfo("018"));
                Intent intent = new Intent(context, NewsActivity.class);
                intent.putExtra("NEWS_TITLE_ID", bean.getTitle_id());
                context.startActivity(intent);
                //直播快讯点击埋点
                AnalyticsManager.getInstance().reportLiveUpdateClick(bean.getDistributeId(), bean.getAb_group_id());

                AnalyticsManager.getInstance().setRootFrom("liveUpdate");
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                simpleMarqueeView.performClick();
            }
        });
    }

    /**
     * Also false when the row list is null.
     */
    public boolean hasData() {
        return getData() != null && getData().size() > 0;
    }

    /**
     * Prunes before counting, so rows removed since their bind do not count.
     */
    public boolean hasEpisodeViews() {
        pruneEpisodeViews();
        return episodeViewHolders.size() > 0;
    }

    /**
     * 只保留仍在列表中的单集视图
     */
    public final void pruneEpisodeViews() {
        // Collects the ids of every episode still in the rows and drops map entries whose key is
        // not among them; with no ids at all, the map is emptied.
        final List<String> episodeIds = new ArrayList<>();
        getData().forEach(item -> collectEpisodeIds(episodeIds, item));
        if (!episodeIds.isEmpty()) {
            episodeViewHolders.entrySet().removeIf(entry -> !episodeIds.contains(entry.getKey()));
        } else {
            episodeViewHolders.clear();
        }
    }

    /**
     * Only audio rows and pagers with module code 30001 contribute ids, one per audio id; pager
     * rows of other modules add nothing.
     */
    public static void collectEpisodeIds(List<String> episodeIds, HomeMultiItem item) {
        int itemType = item.getItemType();
        if (itemType == ItemType.LINEAR_ITEM_AUDIO.type) {
            final HomeItemData homeItemData = item.getItemData();
            if (null != homeItemData) {
                final LiveStreamInfo info = homeItemData.getInfo();
                if (null != info) {
                    episodeIds.add(String.valueOf(info.getAlbumItemId()));
                }
            }
        }
        if (itemType == ItemType.SCROLL_H_PAGER_ITEM.type || itemType == ItemType.SCROLL_H_PAGER_LARGE_ITEM.type) {
            final ScrollPagerData scrollPagerData = item.getScrollPagerData();
            if (null != scrollPagerData && scrollPagerData.getModuleCode() == 30001L) {
                final List<LiveStreamInfo> infos = scrollPagerData.getInfos();
                if (null != infos && !infos.isEmpty()) {
                    infos.forEach(info -> episodeIds.add(String.valueOf(info.getAlbumItemId())));
                }
            }
        }
    }

    /**
     * Returns a new list that holds the map's views in the map's iteration order.
     */
    public List<HomePictureTextView> getPictureTextViews() {
        List<HomePictureTextView> views = new ArrayList<>(pictureTextViews.size());
        pictureTextViews.forEach((id, view) -> {
            views.add(view);
        });
        return views;
    }

    /**
     * Applies hideEpisodeViews to every registered card.
     */
    public void applyEpisodeVisibility() {
        episodeViewHolders.forEach(HomeTotalAdapter::hideEpisodeViews);
    }

    /**
     * Hides the guide bubble and brings back the duration and size views. It returns at once when
     * any of the six views is null, which is the case for audio-row holders, since they store no
     * guide views.
     */
    public static void hideEpisodeViews(String s, EpisodeViewHolder episodeViewHolder) {
        final LinearLayout llGuide = episodeViewHolder.getGuideLayout();
        final ImageView guideAnimation = episodeViewHolder.getGuideAnimationView();
        final ImageView ivDuration = episodeViewHolder.getDurationIcon();
        final ImageView ivSize = episodeViewHolder.getSizeIcon();
        final TextView duration = episodeViewHolder.getDurationText();
        final TextView size = episodeViewHolder.getSizeText();
        if (null == llGuide || null == guideAnimation || null == ivDuration || null == duration || null == ivSize || null == size)
            return;
        llGuide.setVisibility(View.GONE);
        guideAnimation.setVisibility(View.GONE);

        ivDuration.setVisibility(View.VISIBLE);
        duration.setVisibility(View.VISIBLE);
        ivSize.setVisibility(View.VISIBLE);
        size.setVisibility(View.VISIBLE);
    }

}
