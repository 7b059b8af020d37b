/*
 * Shows a paged list of albums for one category, loading it from one of four endpoints chosen by
 * categoryType. initView must run before initData, because initData attaches the adapter to the
 * recyclerView that initView looks up; initData then reads the intent and fires the first request.
 * refreshData posts the current pageNo, and AlbumListCallback hands the result back through a weak
 * reference to handleResponse, which replaces the list for page 1 or appends to it and then
 * advances pageNo. Pull-to-refresh resets pageNo to 1, while load-more asks for whatever pageNo
 * already is.
 */
package com.daldalia.xradio.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.daldalia.xradio.R;
import com.daldalia.xradio.activity.BaseTitleActivity;
import com.daldalia.xradio.analytics.AnalyticsInfo;
import com.daldalia.xradio.api.ResponseData;
import com.daldalia.xradio.home.adapter.CategorySingleAdapter;
import com.daldalia.xradio.home.bean.AlbumListBean;
import com.daldalia.xradio.views.SwipeRefreshLayout;
import com.lzy.okgo.request.PostRequest;
import com.transsion.push.PushManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.JsonUtils;
import unnamed.RequestIdGenerator;
import unnamed.NetworkUtils;
import unnamed.DeviceUtils;
import unnamed.AnalyticsManager;
import unnamed.ToastUtils;
import unnamed.RequestCacheHelper;
import unnamed.ApiResponse;
import unnamed.ResponseCallback;
import unnamed.HttpClient;
import unnamed.ApiUrls;

public class CategorySubscribeActivity extends BaseTitleActivity {
    public RecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;
    public BaseLoadMoreModule loadMoreModule;

    public CategorySingleAdapter adapter;

    /**
     * Kept in step with the adapter: handleResponse clears or extends this list alongside setList
     * and addData.
     */
    public List<AlbumListBean> albums;
    public String categoryTitle = "";

    /**
     * Next page to request; starts at 1, moves forward only after a non-empty response, and
     * pull-to-refresh sets it back to 1.
     */
    public int pageNo = 1;
    public int religionType;
    public int categoryType;
    public int categoryId;
    public int bookId;

    public String rootFrom;


    @Override
    public int getLayoutId() {
        return R.layout.activity_category_subscribe;
    }

    @Override
    public void initData() {
        albums = new ArrayList<>();
        if (getIntent() != null) {
            Intent cateIntent = getIntent();
            if (cateIntent.getStringExtra("CATEGORY_TITLE") != null) {
                categoryTitle = cateIntent.getStringExtra("CATEGORY_TITLE");
                titleView.setText(categoryTitle);
            }

            religionType = cateIntent.getIntExtra("RELIGION_CATEGORY_SINGAL", 0);
            rootFrom = cateIntent.getStringExtra("intent_key_root_from");
            categoryType = cateIntent.getIntExtra("CATEGORY_TYPE", 0);
            categoryId = cateIntent.getIntExtra("categoryId", 5);
            bookId = cateIntent.getIntExtra("CATEGORY_BOOK_ID", 1);
            // -1 means no push message; once the click is tracked the extra is set to -1 so it is
            // not tracked twice.
            if (cateIntent.getLongExtra("TPUSH_MESSAGEID", -1) != -1) {
                PushManager.getInstance().trackClick(cateIntent.getLongExtra("TPUSH_MESSAGEID", -1));
                cateIntent.putExtra("TPUSH_MESSAGEID", -1);
            }

        }


        adapter = new CategorySingleAdapter();
        loadMoreModule = adapter.getLoadMoreModule();
        // Load-more calls refreshData(false) with the current pageNo, which handleResponse has
        // already advanced past the last page received.
        loadMoreModule.setOnLoadMoreListener(this::onLoadMore);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setList(albums);
        adapter.setOnItemClickListener(this::onItemClick);
        // First request, made with pageNo 1 and needChangeStatus true; pull-to-refresh passes
        // false instead.
        refreshData(true);
    }

    @Override
    public void initView() {
        recyclerView = findViewById(R.id.rv_category_single);
        refreshLayout = findViewById(R.id.category_single_swipe_refresh);
        refreshLayout.setOnRefreshListener(refreshListener);
        mIvBackTop = findViewById(R.id.back_top);
        mIvBackTop.setOnClickListener(this::onBackTopClick);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The cast relies on the LinearLayoutManager that initData installs.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstItemPosition = layoutManager.findFirstVisibleItemPosition();
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE: {
                        // The back-to-top button changes only when scrolling settles: hidden with
                        // item 0 at the top, shown otherwise.
                        if (firstItemPosition == 0) {
                            mIvBackTop.setVisibility(View.INVISIBLE);
                        } else {
                            mIvBackTop.setVisibility(View.VISIBLE);
                        }
                        break;
                    }
                    default:
                        break;

                }
            }
        });
    }

    private void onLoadMore() {
        refreshData(false);
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Uses this.adapter because the parameter of the same name hides the field; the category
        // title is set on the album before opening it.
        AlbumListBean album = this.adapter.getItem(position);
        album.setCategory(categoryTitle);
        jumpToAlbumInfo(album, rootFrom);
    }

    @Override
    public void refreshData(boolean needChangeStatus) {
        Map<String, Object> params = new HashMap<>();
        String url;
        // categoryType 1 asks for the user's albums by userId, 4 for a book's albums by bookId, 6
        // for a category's album list, and any other value for category content with categoryType
        // fixed at 3.
        if (categoryType == 1) {
            url = ApiUrls.USER_ALBUM_LIST;
            params.put("userId", DeviceUtils.getUserId(mContext));
        } else if (categoryType == 4) {
            url = ApiUrls.BOOK_ALBUM_LIST;
            params.put("bookId", bookId);
        } else if (categoryType == 6) {
            url = ApiUrls.CATEGORY_ALBUM_LIST;
            params.put("categoryId", categoryId);
        } else {
            url = ApiUrls.CATEGORY_CONTENT_LIST;
            params.put("categoryId", categoryId);
            params.put("categoryType", 3);
        }

        params.put("religionType", religionType);
        params.put("pageNo", pageNo);
        // The page size of 20 must match the j < 20 test in handleResponse that decides when
        // load-more ends.
        params.put("pageSize", 20);
        // The same id goes out as the requestid header and into the callback.
        String requestId = RequestIdGenerator.generate();
        PostRequest request = (PostRequest) ((PostRequest) HttpClient.post(url)
                .upJson(JsonUtils.toJson(params)))
                .headers("requestid", requestId);
        // Only page 1 gets a cache key, made of the URL plus the JSON params, so later pages are
        // never served from cache.
        if (pageNo == 1) {
            RequestCacheHelper.setCacheKey(request, url + JsonUtils.toJson(params));
        }
        // The page number is captured when the request is sent, so the callback knows its page
        // even if pageNo changes before it returns.
        request.execute(new AlbumListCallback(this, needChangeStatus, pageNo, requestId));
    }

    public static class AlbumListCallback extends ResponseCallback<ResponseData<List<AlbumListBean>>> {
        /**
         * A pending request does not keep the activity alive; once it is collected, the callbacks
         * below do nothing.
         */
        public WeakReference<Activity> activityRef;
        public int page;

        public AlbumListCallback(Activity activity, boolean needChangeState, int page, String requestId) {
            super(activity, needChangeState, requestId);
            activityRef = new WeakReference<>(activity);
            this.page = page;
        }

        @Override
        public void onCacheSuccess(final ApiResponse<ResponseData<List<AlbumListBean>>> response) {
            // Cached data that fails isCacheValid is dropped; valid cached data for page 1 is
            // rendered through onSuccess, and a later page-1 success clears and replaces it.
            if (!RequestCacheHelper.isCacheValid(response)) {
                return;
            }
            super.onCacheSuccess(response);
            if (page == 1) {
                onSuccess(response);
            }
        }

        @Override
        public void onError(ApiResponse<ResponseData<List<AlbumListBean>>> response) {
            super.onError(response);
            // The cast assumes the callback was created by CategorySubscribeActivity, as
            // refreshData does.
            if (activityRef.get() != null) {
                ((CategorySubscribeActivity) activityRef.get()).showLoadError();
            }
        }

        @Override
        public void onSuccess(ApiResponse<ResponseData<List<AlbumListBean>>> response) {
            if (activityRef.get() != null) {
                ((CategorySubscribeActivity) activityRef.get()).handleResponse(response, page);
            }
        }
    }

    public final void showLoadError() {
        // Checks the field pageNo, not the failed request's page. Load-more is marked failed only
        // past the first page, while the error view and the spinner stop happen every time.
        if (pageNo > 1) {
            loadMoreModule.loadMoreFail();
        }
        adapter.setEmptyView(getLoadErrorView());
        refreshLayout.setRefreshing(false);
    }

    /**
     * An empty or null result leaves pageNo unchanged. Whether to show the empty view or end
     * load-more depends on the page the response was for, not on the current pageNo field.
     */
    public final void handleResponse(ApiResponse<ResponseData<List<AlbumListBean>>> response, int page) {
        if (response.body().getResult() == null || response.body().getResult().size() == 0) {
            //如果是第一次刷新
            if (page == 1) {
                albums.clear();
                adapter.setList(this.albums);
                adapter.setEmptyView(R.layout.no_data);
            } else {
                loadMoreModule.loadMoreEnd(true);
            }
        } else {
            List<AlbumListBean> responseData = response.body().getResult();
            int j = responseData.size();
            if (page == 1) {
                // Forces pageNo to 1 so the increment below gives 2, whatever value the field had
                // before.
                pageNo = 1;
                albums.clear();
                this.albums.addAll(responseData);
                if (j == 0) {
                    adapter.setEmptyView(R.layout.no_data);
                } else {
                    adapter.setList(this.albums);
                }
            } else {
                this.albums.addAll(responseData);
                adapter.addData(responseData);
            }
            // For example, page 1 returning 20 items completes load-more and sets pageNo to 2;
            // page 2 returning 7 items appends them for 27 in total, ends load-more with its
            // footer hidden, and sets pageNo to 3.
            if (j < 20) {
                loadMoreModule.loadMoreEnd(true);//true 隐藏 false 显示
            } else {
                loadMoreModule.loadMoreComplete();
            }
            pageNo++;
        }

        // The refresh spinner stops on every response path.
        refreshLayout.setRefreshing(false);
    }

    private void onBackTopClick(View v) {
        if (recyclerView != null) {
            // scrollToPosition jumps without a scroll gesture, so the idle check in the scroll
            // listener may not run; the button is hidden here directly.
            recyclerView.scrollToPosition(0);
            mIvBackTop.setVisibility(View.INVISIBLE);
        }
    }

    public SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Without a network no request is sent and pageNo is left as is; only a toast shows
            // and the spinner stops.
            if (NetworkUtils.isNetworkAvailable(mContext)) {
                pageNo = 1;
                refreshData(false);
            } else {
                ToastUtils.show(R.string.no_net);
                refreshLayout.setRefreshing(false);
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsInfo analyticsInfo = new AnalyticsInfo();
        analyticsInfo.stationName = categoryTitle;
        analyticsInfo.from = rootFrom;
        AnalyticsManager.getInstance().setPageInfo(analyticsInfo);
    }

    @Override
    public void onDestroy() {
        // Detaches the anonymous listener, which holds the activity, before the superclass
        // teardown.
        refreshListener = null;
        refreshLayout.setOnRefreshListener(null);
        super.onDestroy();
    }
}
