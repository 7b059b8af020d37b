/*
 * Fragment that shows an ad banner header above a paged list of book categories, fed by two
 * independent POST requests. fetchBannerAds and fetchBooksPage send the requests. Their static
 * callback classes hold the fragment weakly and pass each cached, network or error response to
 * handleBannerAds or handleBooksPage, which rebuild bannerList, or the adapter and booksList.
 * pageNum is shared state: refresh and loadNetData reset it to 1, each request sends it as pageNo,
 * and it advances only after a non-empty page arrives. initView must run before any response
 * arrives, because the handlers use the views it creates.
 */
package com.daldalia.xradio.audiobooks;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.daldalia.xradio.R;
import com.daldalia.xradio.api.ApiCallback;
import com.daldalia.xradio.api.ResponseData;
import com.daldalia.xradio.home.activity.CategorySingleActivity;
import com.daldalia.xradio.home.activity.CategorySubscribeActivity;
import com.daldalia.xradio.home.activity.FeedbackActivity;
import com.daldalia.xradio.home.activity.MainActivity;
import com.daldalia.xradio.home.bean.BannerAdBean;
import com.daldalia.xradio.home.bean.BannerAdListBean;
import com.daldalia.xradio.play.PlayInfoActivity;
import com.daldalia.xradio.radio.AudioBookActivity;
import com.daldalia.xradio.shows.activity.ShowDetailNewActivity;
import com.daldalia.xradio.views.ProgressBanner;
import com.daldalia.xradio.views.SwipeRefreshLayout;
import com.lzy.okgo.request.PostRequest;
import com.transsion.bean.LiveStreamInfo;
import com.transsion.exposure.RecyclerViewExposureHelper;
import com.youth.banner.Banner;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AdBannerAdapter;
import unnamed.AnalyticsManager;
import unnamed.ApiResponse;
import unnamed.ApiUrls;
import unnamed.BaseFragment;
import unnamed.DateFormatter;
import unnamed.DeviceUtils;
import unnamed.ExposureStateListener;
import unnamed.HttpClient;
import unnamed.NetworkUtils;
import unnamed.ParentTabFragment;
import unnamed.RequestCacheHelper;
import unnamed.RequestIdGenerator;
import unnamed.ResponseCallback;
import unnamed.ToastUtils;

public class AudioBooksFragment extends BaseFragment {
    public ProgressBanner progressBanner;
    public View headerView;
    public List<BannerChildBean> bannerItems = new ArrayList<>();
    public AdBannerAdapter bannerAdapter;
    /**
     * Next page to request, starting at 1. handleBooksPage increments it after each non-empty
     * result, so after two full pages the next request sends pageNo 3.
     */
    public int pageNum = 1;
    /**
     * Mirror of the rows given to parentAdapter: replaced on a first page, appended on later
     * pages, cleared on a first-page error.
     */
    public List<BooksListBean> booksList = new ArrayList<>();
    /**
     * Built by handleBannerAds. The banner adapter displays this list and onBannerItemClick
     * indexes into it by position, so both must use the same list.
     */
    public List<BannerChildBean> bannerList = new ArrayList<>();
    /**
     * The ad list stored under key "1" in the response; handleBannerAds rotates it in place.
     */
    public List<BannerAdBean> adBeans;
    public BaseLoadMoreModule loadMoreModule;
    public RecyclerView recyclerView;
    public RecyclerViewExposureHelper exposureHelper;
    public SwipeRefreshLayout refreshLayout;

    public AudioBooksParentAdapter parentAdapter;

    /**
     * Requires the parent fragment to be a ParentTabFragment, since any other parent type fails
     * the cast; a null parent is skipped. It is used as the banner's more action.
     */
    private void switchToParentTab() {
        ParentTabFragment parent = (ParentTabFragment) getParentFragment();
        if (parent != null) {
            parent.selectTab(2);
        }
    }

    /**
     * The data argument is ignored; the cell is looked up again in bannerList by its position.
     */
    private void onBannerItemClick(BannerChildBean data, int position) {
        handleBannerJump(bannerList.get(position));
    }

    private void loadMoreBooks() {
        fetchBooksPage(false);
    }

    /**
     * Only taps on the ih_books_item_parent child view open the category screen; other child views
     * do nothing. The extras carry the category name as the title, a fixed type of 6 and a source
     * path of 011/ plus the name.
     */
    private void onBooksItemChildClick(BaseQuickAdapter adapter, View view, int idx) {
        if ((view.getId() == R.id.ih_books_item_parent)) {
            BooksListBean data = (BooksListBean) adapter.getItem(idx);
            Intent intent = new Intent(mActivity, CategorySubscribeActivity.class);
            intent.putExtra("CATEGORY_TITLE", data.getCategoryName());
            intent.putExtra("CATEGORY_TYPE", 6);
            intent.putExtra("categoryId", data.getCategoryId());
            intent.putExtra("intent_key_root_from", "011/" + data.getCategoryName());
            startActivity(intent);
        }
    }

    /**
     * Opens the album with a source path of 011/ plus its title.
     */
    private void onBannerAlbumClick(LiveStreamInfo item) {
        mActivity.goToAlbumInFo(item, "011/" + item.getTitle());
    }


    /**
     * Jump type 2 opens an in-app screen chosen by the cell's page number, which handleBannerAds
     * set to the ad's open type. Jump type 1 opens a web or external URL, and any other jump type
     * does nothing. An exception raised anywhere here, including inside startActivity, is caught
     * and shown as a generic error toast.
     */
    public final void handleBannerJump(BannerChildBean cell) {
        try {
            String jumpUrl = cell.getJumpUrl();
            if (cell.getJumpType() == 2) {
                Intent intent = new Intent();
                int pageType = cell.getPageNum();
                intent.putExtra("PAGE_TYPE", pageType);
                Log.i("AudioBooksFragment", "pageType===" + pageType);
                // Cases 0 to 4 all target MainActivity and differ only in the tab index
                // PAGE_MAIN_POS and the analytics tag. Cases 1 to 3 put the value PAGE_TYPE
                // already holds. For example, open type 3 lands on MainActivity with PAGE_MAIN_POS
                // 2 and PAGE_TYPE 3. A value with no case, such as 9, reaches startActivity with
                // no target class set.
                switch (pageType) {
                    case 0:
                        intent.putExtra("PAGE_MAIN_POS", 0);
                        intent.setClass(mContext, MainActivity.class);
                        AnalyticsManager.getInstance().trackClick(cell.getTitle(), "fm_main_home");
                        break;
                    case 1:
                        intent.putExtra("PAGE_MAIN_POS", 0);
                        intent.setClass(mContext, MainActivity.class);
                        intent.putExtra("PAGE_TYPE", 1);
                        AnalyticsManager.getInstance().trackClick(cell.getTitle(), "fm_main_radio");
                        break;
                    case 2:
                        intent.putExtra("PAGE_MAIN_POS", 0);
                        intent.setClass(mContext, MainActivity.class);
                        intent.putExtra("PAGE_TYPE", 2);
                        AnalyticsManager.getInstance().trackClick(cell.getTitle(), "fm_main_online");
                        break;
                    case 3:
                        intent.putExtra("PAGE_MAIN_POS", 2);
                        intent.setClass(mContext, MainActivity.class);
                        intent.putExtra("PAGE_TYPE", 3);
                        AnalyticsManager.getInstance().trackClick(cell.getTitle(), "fm_main_show");
                        break;
                    case 4:
                        intent.putExtra("PAGE_MAIN_POS", 4);
                        intent.setClass(mContext, MainActivity.class);
                        AnalyticsManager.getInstance().trackClick(cell.getTitle(), "fm_main_lib");
                        break;
                    case 5:
                        // For type 5, the cell's title and id are the category title and category
                        // id copied in handleBannerAds.
                        intent.putExtra("CATEGORY_TITLE", cell.getTitle());
                        intent.putExtra("categoryId", cell.getId());
                        intent.putExtra("intent_key_root_from", "011/" + cell.getTitle());
                        intent.setClass(mContext, CategorySingleActivity.class);
                        break;
                    case 6:
                        intent.putExtra("albumId", cell.getId());
                        intent.putExtra("albumName", cell.getTitle());
                        intent.putExtra("intent_key_root_from", "011/" + cell.getTitle());
                        intent.setClass(mContext, ShowDetailNewActivity.class);
                        break;
                    case 8:
                        intent.setClass(mContext, AudioBookActivity.class);
                        AnalyticsManager.getInstance().trackClick(cell.getTitle(), "fm_main_books");
                        break;
                    // Types 7 and 12 share one path: the id is the album item id, and the player
                    // opens in shows mode.
                    case 7:
                    case 12:
                        intent.putExtra("is_shows", true);
                        intent.putExtra("play_id", cell.getId());
                        intent.putExtra("intent_key_root_from", "011/" + cell.getTitle());
                        intent.setClass(mContext, PlayInfoActivity.class);
                        break;
                }
                startActivity(intent);
                return;
            } else if (cell.getJumpType() == 1) {
                // Any URL beginning with http, including https, opens inside FeedbackActivity; any
                // other scheme goes to a system ACTION_VIEW intent.
                if (jumpUrl.startsWith("http") || jumpUrl.startsWith("https")) {
                    Intent activityIntent = new Intent(mActivity, FeedbackActivity.class);
                    // Appends the formatted current time and the cell's page number. For web
                    // banners that page number is always 9, because only open type 9 produces jump
                    // type 1.
                    activityIntent.putExtra("home_feedback_url", jumpUrl + "?time=" + DateFormatter.format(System.currentTimeMillis()) + "&activityId=" + cell.getPageNum());
                    activityIntent.putExtra("home_feedback_title", cell.getTitle());

                    AnalyticsManager.getInstance().trackClick(cell.getTitle(), "fm_web/" + cell.getTitle());
                    startActivity(activityIntent);
                } else {
                    Uri uri = Uri.parse(jumpUrl);
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(uri);
                    // NEW_TASK lets the external target open in its own task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }

            }
        } catch (Exception e) {
            ToastUtils.showToast(R.string.error);
        }
    }

    /**
     * When offline no request is sent, so the spinner must be stopped here or it would keep
     * spinning.
     */
    public SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            if (NetworkUtils.isNetworkAvailable(mContext)) {
                pageNum = 1;
                loadNetData(false);
            } else {
                ToastUtils.showToast(R.string.no_net);
                refreshLayout.setRefreshing(false);
            }
        }
    };

    /**
     * The header is inflated without a parent and starts hidden; handleBannerAds shows it only
     * when at least one banner was built.
     */
    public final void initBannerHeader() {
        headerView = LayoutInflater.from(mContext).inflate(R.layout.rv_headview_audio_book, null);
        progressBanner = headerView.findViewById(R.id.local_banner);
        progressBanner.setVisibility(View.GONE);
    }

    /**
     * Creates a fresh adapter on each call, so every banner response rebuilds the banner from
     * bannerList. The indicator list has one entry per banner, 2 for the first and 0 for the rest,
     * so three banners give [2, 0, 0]. With a single banner the indicator area is INVISIBLE and
     * keeps its layout space.
     */
    public final void setupBanner() {
        bannerAdapter = new AdBannerAdapter(bannerList, mContext);
        bannerAdapter.setOnMoreClickListener(() -> switchToParentTab());

        Banner banner = progressBanner.getBanner();
        banner.addBannerLifecycleObserver(mActivity);
        bannerAdapter.setOnBannerListener(this::onBannerItemClick);
        ViewGroup rvParent = progressBanner.getRv();
        int listSize = bannerList.size();
        if (listSize > 1) {
            rvParent.setVisibility(View.VISIBLE);
            List<Integer> list = new ArrayList<>();
            for (int i = 0; i < listSize; i++) {
                if (i == 0) {
                    list.add(2);
                } else {
                    list.add(0);
                }
            }
            progressBanner.setDataList(list);
        } else {
            rvParent.setVisibility(View.INVISIBLE);
        }
        banner.setStartPosition(0);
        banner.setAdapter(bannerAdapter);
    }

    @Override
    public int onBindLayout() {
        return R.layout.fragment_books;
    }

    /**
     * Order matters. The header must exist before setHeaderView, and the adapter, load-more module
     * and refresh layout must be in place before loadNetData, because the response handlers use
     * them.
     */
    @Override
    public void initView() {
        initBannerHeader();
        recyclerView = mView.findViewById(R.id.books_rv);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(manager);
        parentAdapter = new AudioBooksParentAdapter();
        parentAdapter.setHeaderView(headerView);

        loadMoreModule = parentAdapter.getLoadMoreModule();
        // Load-more requests whatever page pageNum holds, which the previous page's handling has
        // already advanced.
        loadMoreModule.setOnLoadMoreListener(this::loadMoreBooks);

        recyclerView.setAdapter(parentAdapter);
        parentAdapter.setOnItemChildClickListener(this::onBooksItemChildClick);
        parentAdapter.setItemClickListener(this::onBannerAlbumClick);

        refreshLayout = mView.findViewById(R.id.books_swipe_refresh);
        refreshLayout.setOnRefreshListener(refreshListener);

        initListener();
        loadNetData(false);
    }

    /**
     * Creates the exposure helper only once. Each time an item becomes exposed, its toString value
     * is sent as an exposure event; transitions to hidden are only logged.
     */
    private void initListener() {
        if (exposureHelper == null) {
            exposureHelper = new RecyclerViewExposureHelper(recyclerView, 40, new ExposureStateListener() {
                @Override
                public void onExposureStateChange(Object o, int i, boolean b) {
                    Log.d("AudioBooksFragment", "onExposureStateChange " + i + " b =" + b + " o = " + o.toString());
                    if (b) {
                        AnalyticsManager.getInstance().trackExposure(o.toString());
                    }
                }
            }, this);
        }
    }

    /**
     * Ignores isForce: it always reloads the banners and restarts the list from page 1.
     */
    @Override
    public void loadNetData(boolean isForce) {
        fetchBannerAds();
        pageNum = 1;
        fetchBooksPage(true);
    }

    /**
     * Unlike loadNetData, this does not reset pageNum, so the list request uses whatever page is
     * current.
     */
    @Override
    public void initData() {
        fetchBannerAds();
        fetchBooksPage(true);
    }

    /**
     * Holds the fragment weakly so a pending request does not keep it alive; results that arrive
     * after the fragment is collected are dropped.
     */
    public static class BannerAdCallback extends ApiCallback<ResponseData<BannerAdListBean>> {
        public WeakReference<AudioBooksFragment> fragmentRef;

        public BannerAdCallback(Context context, AudioBooksFragment fragment, String requestId) {
            super(context, requestId);
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onSuccess(ApiResponse<ResponseData<BannerAdListBean>> r) {
            if (fragmentRef.get() != null)
                onBannerAdsResult(fragmentRef.get(), r);
        }

        @Override
        public void onCacheSuccess(ApiResponse<ResponseData<BannerAdListBean>> r) {
            // Cached data is used only when RequestCacheHelper accepts it, and then follows the
            // same path as a network result.
            if (RequestCacheHelper.isCacheValid(r)) {
                super.onCacheSuccess(r);
                onSuccess(r);
            }
        }

        @Override
        public void onError(ApiResponse<ResponseData<BannerAdListBean>> r) {
            // Errors reach handleBannerAds with the same response, where a null body hides the
            // banner.
            super.onError(r);
            if (fragmentRef.get() != null)
                onBannerAdsResult(fragmentRef.get(), r);
        }
    }

    public static void onBannerAdsResult(AudioBooksFragment fragment, ApiResponse<ResponseData<BannerAdListBean>> r) {
        fragment.handleBannerAds(r);
    }

    /**
     * The cache key is the URL plus the country id, so each country gets its own cached banners;
     * currTime is sent in the body but is not part of the key.
     */
    public final void fetchBannerAds() {
        Map<String, Object> params = new HashMap<>();
        params.put("countryId", DeviceUtils.getCountryId(mContext));
        params.put("currTime", System.currentTimeMillis());
        String url = ApiUrls.adConfigUrl;
        String data = mGson.toJson(params);
        String reqId = RequestIdGenerator.generate();
        PostRequest request = HttpClient.post(url)
                .tag(mActivity)
                .upJson(data)
                .headers("requestid", reqId);
        RequestCacheHelper.putCache(request, url + DeviceUtils.getCountryId(mContext));
        request.execute(new BannerAdCallback(mActivity, this, reqId));
    }

    /**
     * page is captured when the request is made, so the response is handled as the page it asked
     * for even if pageNum has changed since.
     */
    public static class BooksListCallback extends ResponseCallback<ResponseData<List<BooksListBean>>> {
        public WeakReference<AudioBooksFragment> fragmentRef;
        public int page;

        public BooksListCallback(Activity activity, AudioBooksFragment fragment, boolean isNetError, int page, String requestId) {
            super(activity, isNetError, requestId);
            this.fragmentRef = new WeakReference<>(fragment);
            this.page = page;
        }

        @Override
        public void onSuccess(ApiResponse<ResponseData<List<BooksListBean>>> r) {
            if (fragmentRef.get() != null)
                onBooksPageResult(fragmentRef.get(), r, false, page);
        }

        @Override
        public void onCacheSuccess(ApiResponse<ResponseData<List<BooksListBean>>> r) {
            if (RequestCacheHelper.isCacheValid(r)) {
                super.onCacheSuccess(r);
                onSuccess(r);
            }
        }

        /**
         * Unlike BannerAdCallback, this does not call super.onError; the error goes straight to
         * handleBooksPage with isNetError true.
         */
        @Override
        public void onError(ApiResponse<ResponseData<List<BooksListBean>>> r) {
            if (fragmentRef.get() != null)
                onBooksPageResult(fragmentRef.get(), r, true, page);
        }
    }

    public static void onBooksPageResult(AudioBooksFragment fragment, ApiResponse<ResponseData<List<BooksListBean>>> r, boolean isNetError, int page) {
        fragment.handleBooksPage(r, isNetError, page);
    }

    /**
     * The isNetError argument only reaches the ResponseCallback constructor; handleBooksPage gets
     * true or false from whichever callback method fires. Only page 1 is cached, keyed by the URL
     * plus the JSON body. The page size of 6 must match the last-page threshold in
     * handleBooksPage.
     */
    public final void fetchBooksPage(boolean isNetError) {
        Map<String, Object> params = new HashMap<>();
        params.put("pageNo", pageNum);
        params.put("pageSize", 6);
        String url = ApiUrls.booksListUrl;
        String data = mGson.toJson(params);
        String requestUrl = url + data;
        String reqId = RequestIdGenerator.generate();

        PostRequest request = HttpClient.post(url)
                .tag(mActivity).upJson(data)
                .headers("requestid", reqId);
        if (pageNum == 1) {
            RequestCacheHelper.putCache(request, requestUrl);
        }

        request.execute(new BooksListCallback(mActivity, this, isNetError, pageNum, reqId));
    }

    public final void handleBooksPage(ApiResponse<ResponseData<List<BooksListBean>>> r, boolean isNetError, int page) {
        if (isNetError) {
            // A request error for the first page clears both the adapter and booksList and shows
            // the empty view; on later pages it marks load-more as failed.
            if (page == 1) {
                parentAdapter.setList(null);
                booksList.clear();
                parentAdapter.setEmptyView(emptyView);
            } else {
                loadMoreModule.loadMoreFail();
            }
            refreshLayout.setRefreshing(false);
            return;
        }
        // A missing or empty result shows the no-data view on page 1, without removing rows
        // already in the adapter, and ends load-more on later pages. pageNum is not advanced in
        // this case.
        if (r.body() == null || r.body().getResult() == null || r.body().getResult().size() <= 0) {
            if (page == 1) {
                parentAdapter.setEmptyView(R.layout.no_data);
            } else {
                loadMoreModule.loadMoreEnd(true);
            }
        } else {
            final List<BooksListBean> result = r.body().getResult();
            if (page == 1) {
                // Forcing pageNum to 1 means the increment below always leaves it at 2 after a
                // first page.
                pageNum = 1;
                booksList.clear();
                booksList.addAll(result);
                parentAdapter.setList(result);
            } else {
                booksList.addAll(result);
                parentAdapter.addData(result);
            }

            // Fewer than 6 rows marks the last page. Example: pages of 6 and then 4 rows are both
            // appended, load-more ends after the second, and pageNum is left at 3.
            if (result.size() < 6) {
                loadMoreModule.loadMoreEnd(true);
            } else {
                loadMoreModule.loadMoreComplete();
            }
            pageNum++;
        }

        // Every path that does not return early stops the refresh spinner here, including the
        // empty-result path.
        refreshLayout.setRefreshing(false);
    }

    /**
     * bannerList is cleared before the adConfigs check. When adConfigs is null, the method hides
     * the banner and returns with the list empty. Only the "1" entry of adConfigs
     * is used.
     */
    public final void handleBannerAds(ApiResponse<ResponseData<BannerAdListBean>> r) {
        if (r.body() == null || r.body().getResult() == null) {
            progressBanner.setVisibility(View.GONE);
            return;
        }
        final BannerAdListBean result = r.body().getResult();
        bannerList.clear();
        if (result.getAdConfigs() == null) {
            progressBanner.setVisibility(View.GONE);
            return;
        }
        // Only the "1" key of the ad map is read; if that key is missing, bannerList stays empty
        // and the banner is hidden.
        adBeans = result.getAdConfigs().get("1");
        if (adBeans != null) {
            // This rotation changes the response's own list. For example, [A, B, C] becomes [B, C,
            // A], and a list with a single item is left alone.
            if (adBeans.size() > 1) {
                // move the first ad to the end of the list
                BannerAdBean bean0 = adBeans.get(0);
                adBeans.remove(0);
                adBeans.add(bean0);
            }

            for (BannerAdBean adBean : adBeans) {
                BannerChildBean bannerChildBean = new BannerChildBean();
                bannerChildBean.setBannerId(adBean.getId());
                bannerChildBean.setImgUrl(adBean.getImgUrl());
                // Only open type 9 with a non-empty getHfiveUrl value becomes a web jump.
                // Everything else, including type 9 without a URL, becomes an in-app jump keyed by
                // the open type stored as pageNum.
                if (!TextUtils.isEmpty(adBean.getHfiveUrl()) && adBean.getOpenType() == 9) {
                    bannerChildBean.setJumpType(1);
                    bannerChildBean.setJumpUrl(adBean.getHfiveUrl());
                } else {
                    bannerChildBean.setJumpType(2);
                }

                bannerChildBean.setTitle(adBean.getAdTitle());
                bannerChildBean.setPageNum(adBean.getOpenType());
                // Type 5 replaces the ad title with the category title, which then appears as the
                // category screen's title. Type 6 uses the album id, and types 7 and 12 use the
                // album item id as the play id.
                if (adBean.getOpenType() == 5) {
                    bannerChildBean.setId(adBean.getCategoryId());
                    bannerChildBean.setTitle(adBean.getCategoryTitle());
                } else if (adBean.getOpenType() == 6) {
                    bannerChildBean.setId(adBean.getAlbumId());
                } else if (adBean.getOpenType() == 7 || adBean.getOpenType() == 12) {
                    bannerChildBean.setId(adBean.getAlbumItemId());
                }
                bannerList.add(bannerChildBean);
            }
        }

        if (bannerList.size() == 0) {
            progressBanner.setVisibility(View.GONE);
        } else {
            progressBanner.setVisibility(View.VISIBLE);
            setupBanner();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Records a page view each time this callback reports that the fragment has become
        // visible.
        if (isVisibleToUser) {
            AnalyticsManager.getInstance().trackPageShow();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the adapter and scroll listeners so the list stops referring to them once the
        // fragment is destroyed.
        if (recyclerView != null) {
            recyclerView.clearOnScrollListeners();
            recyclerView.setAdapter(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page views are recorded on resume only when useVP2() returns true; otherwise
        // setUserVisibleHint records them.
        if (useVP2()) {
            AnalyticsManager.getInstance().trackPageShow();
        }
    }
}
