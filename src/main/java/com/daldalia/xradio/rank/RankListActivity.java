/*
 * Shows a paged ranking of albums for the rank id passed in the launch intent, under a collapsing
 * toolbar, and opens an album's detail screen when one is tapped. initView sets a transparent
 * status bar and the toolbar, binds the views, and attaches the scroll and app-bar offset
 * listeners. initData then builds the adapter, wires load-more to refreshData and requests the
 * first page. RankListCallback holds the activity weakly and hands results to handleRankResponse.
 * That method numbers the items by page, fills the shared rankList and adapter, moves page on and
 * sets the load-more state. A tap first loads the album cover, then starts the detail screen with
 * the cover attached when it is usable.
 */
package com.daldalia.xradio.rank;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.daldalia.xradio.R;
import com.daldalia.xradio.activity.BaseTitleActivity;
import com.daldalia.xradio.activity.TransitToMainActivity;
import com.daldalia.xradio.api.ResponseData;
import com.daldalia.xradio.home.adapter.RankListAdapter;
import com.daldalia.xradio.home.bean.AlbumRankBean;
import com.daldalia.xradio.home.bean.QueryAlbumRankBean;
import com.daldalia.xradio.home.bean.RankHeadBean;
import com.daldalia.xradio.shows.activity.ShowDetailNewActivity;
import com.daldalia.xradio.utils.ImageLoader;
import com.daldalia.xradio.views.SwipeRefreshLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.lzy.okgo.request.PostRequest;
import com.transsion.exposure.RecyclerViewExposureHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ApiResponse;
import unnamed.ApiUrls;
import unnamed.AppLaunchState;
import unnamed.AnalyticsManager;
import unnamed.BitmapLoader;
import unnamed.BitmapUtil;
import unnamed.DeviceUtils;
import unnamed.ExposureStateListener;
import unnamed.HttpClient;
import unnamed.RequestCacheHelper;
import unnamed.RequestIdGenerator;
import unnamed.ResponseCallback;
import unnamed.StatusBarHelper;

/**
 * the rank list activity.
 * */
public class RankListActivity extends BaseTitleActivity {

    private static final String TAG = "RankListActivity";
    /**
     * Next page to request. It starts at 1 and goes up after each non-empty page. Pull-to-refresh
     * is disabled in initView, so nothing resets it to 1 again.
     */
    public int page = 1;
    /**
     * Backing list handed to the adapter. Pages are appended in request order.
     */
    public List<AlbumRankBean> rankList;
    public RankListAdapter adapter;
    public BaseLoadMoreModule loadMoreModule;
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public CollapsingToolbarLayout collapsingToolbar;
    public AppBarLayout appBarLayout;
    public ImageView bgImage;
    public RecyclerViewExposureHelper exposureHelper;

    /**
     * Holds the activity weakly, and keeps the page number that was current when the request was
     * made.
     */
    public static class RankListCallback extends ResponseCallback<ResponseData<QueryAlbumRankBean>> {
        public WeakReference<Activity> activity;
        public int page;

        public RankListCallback(Activity activity, boolean isFragShow, int page, String reqId) {
            super(activity, isFragShow, reqId);
            this.activity = new WeakReference<>(activity);
            this.page = page ;
        }

        @Override
        public void onCacheSuccess(ApiResponse<ResponseData<QueryAlbumRankBean>> response) {
            // A cache is registered only for page-1 requests, and only a valid page-1 cache is
            // shown.
            if (!RequestCacheHelper.isCacheValid(response)) {
                return;
            }
            super.onCacheSuccess(response);
            if (page == 1) {
                onSuccess(response);
            }
        }

        @Override
        public void onError(ApiResponse<ResponseData<QueryAlbumRankBean>> response) {
            // Every error installs the empty view and marks load-more failed, whichever page
            // failed.
            super.onError(response);
            if (activity.get() != null) {
                dispatchError((RankListActivity) activity.get());
            }
        }

        @Override
        public void onSuccess(ApiResponse<ResponseData<QueryAlbumRankBean>> response) {
            if (activity.get() != null) {
                dispatchResult((RankListActivity) activity.get(), response, page);
            }
        }
    }

    /**
     * Stops the spinner through showEmptyState and lets the load-more footer offer a retry.
     */
    public static void dispatchError(RankListActivity activity) {
        activity.showEmptyState();
        activity.loadMoreModule.loadMoreFail();
    }

    public static ImageView getBackTopView(RankListActivity activity) {
        return activity.mIvBackTop;
    }

    public static ImageView getBackTopIcon(RankListActivity activity) {
        return activity.mIvBackTop;
    }

    public static void dispatchResult(RankListActivity activity, ApiResponse<ResponseData<QueryAlbumRankBean>> response, int page) {
        activity.handleRankResponse(response, page);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_rank_list;
    }

    /**
     * The adapter and loadMoreModule are created before the first request because the callback
     * reads both. Load-more calls refreshData(false), which requests the current value of page.
     */
    @Override
    public void initData() {
        rankList = new ArrayList<>();
        adapter = new RankListAdapter();
        loadMoreModule = adapter.getLoadMoreModule();
        loadMoreModule.setOnLoadMoreListener(this::onRefresh);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        adapter.setList(rankList);
        adapter.setOnItemClickListener(this::onItemClick);

        refreshData(true);

        // Created once. Only items that become visible are reported to analytics.
        if (exposureHelper == null) {
            exposureHelper = new RecyclerViewExposureHelper(recyclerView, 50, new ExposureStateListener() {
                @Override
                public void onExposureStateChange(Object item, int position, boolean visible) {
                    Log.d(TAG, "onExposureStateChange " + position + " b =" + visible + " o = " + item.toString());
                    if (visible) {
                        AnalyticsManager.getInstance().reportRankExposure(item.toString());
                    }
                }
            }, this);
        }
    }

    @Override
    public void refreshData(boolean isFragShow) {
        HashMap<String, Object> map = new HashMap<>();
        String url = ApiUrls.RANK_ALBUMS;
        map.put("rankId", getIntent().getIntExtra("rankId", 0));
        map.put("pageNo", page);
        map.put("pageSize", 20);
        String json = new unnamed.JsonConverter().toJson(map);
        String reqId = RequestIdGenerator.generate();
        PostRequest request = (PostRequest) ((PostRequest) ((PostRequest) HttpClient.post(url)
                .tag(this))
                .upJson(json))
                .headers("requestid", reqId);
        if (page == 1) {
            RequestCacheHelper.setCache(request, url + json);
        }
        request.execute(new RankListCallback(this, isFragShow, page, reqId));
    }

    private void onRefresh() {
        refreshData(false);
    }

    /**
     * Caches the tapped row's current drawable when the row has the image view. The detail screen
     * is started only from the bitmap loader's callback.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        AlbumRankBean rankBean = this.adapter.getItem(position);
        ImageView imgView = view.findViewById(R.id.iv_rank_list_item);
        if (imgView != null) {
            ImageLoader.cacheDrawable(imgView.getDrawable());
        }
        Intent intent = buildDetailIntent(rankBean);
        BitmapLoader.loadBitmap(this, rankBean.getAlbumUrl(), (bitmap, color) -> startDetailWithBitmap(intent, bitmap, color));
    }

    private void startDetailWithBitmap(Intent intent, Bitmap bitmap, int bmpColor) {
        // The load can finish after the user has left, so nothing is started on a destroyed or
        // finishing activity.
        if (isDestroyed() || isFinishing()) {
            return;
        }
        // If converting or attaching the bitmap, or starting the activity, throws, the image
        // extras are removed and the detail screen is started without them.
        try {
            if (bitmap != null && !bitmap.isRecycled()) {
                byte[] bArray = BitmapUtil.toBytes(bitmap);
                intent.putExtra("albumImgBitmap", bArray);
                intent.putExtra("albumImgColor", bmpColor);
            }
            startActivity(intent);
        } catch (Exception e){
            intent.removeExtra("albumImgBitmap");
            intent.removeExtra("albumImgColor");
            startActivity(intent);
        }
    }

    private void onBackTopClick(View view) {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
            mIvBackTop.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Fades the header background as the bar collapses. Example: with a total scroll range of 300
     * and an offset of -150, visibleLen is 150 and alpha is 0.5. At -300, alpha is 0. The status
     * bar is transparent only when the bar is fully expanded.
     */
    private void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        Log.d(TAG, "onOffsetChanged " + offset);
        if (Math.abs(offset) <= appBarLayout.getTotalScrollRange()) {
            int visibleLen = appBarLayout.getTotalScrollRange() - Math.abs(offset);
            float factor = (float) visibleLen / appBarLayout.getTotalScrollRange();
            bgImage.setAlpha(factor);
        }

        if (offset == 0) {
            StatusBarHelper.setStatusBar(this, getColor(R.color.transparent), 0);
        } else {
            StatusBarHelper.setStatusBar(this, getColor(R.color.os_module_new_color), 0);
        }
    }

    /**
     * The album title fills both the name and category extras. The root-from extra is forwarded as
     * read with getStringExtra.
     */
    public final Intent buildDetailIntent(AlbumRankBean rankBean) {
        Intent intent = new Intent(this, ShowDetailNewActivity.class);
        intent.putExtra("albumId", rankBean.getAlbumId());
        intent.putExtra("albumName", rankBean.getAlbumTitle());
        intent.putExtra("CATEGORY_TITLE", rankBean.getAlbumTitle());
        intent.putExtra("intent_key_root_from",
                getIntent().getStringExtra("intent_key_root_from"));
        return intent;
    }

    /**
     * getSupportActionBar is only used after setSupportActionBar has installed the toolbar.
     */
    public final void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }

    @Override
    public void initView() {
        // Lets the layout draw under a transparent status bar. Dark-status-bar icons are requested
        // only outside dark mode. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is what lets setStatusBarColor
        // take effect.
        Window window = getWindow();
        boolean isDarkMode = DeviceUtils.isDarkMode(getApplicationContext());
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        if (isDarkMode) {
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else {
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);

        setupToolbar();
        collapsingToolbar = findViewById(R.id.toolbar_layout);

        appBarLayout = findViewById(R.id.top_app_bar);
        bgImage = findViewById(R.id.iv_toolbar_bg);
        recyclerView = findViewById(R.id.cy_rank_list);
        refreshLayout = findViewById(R.id.srf_refresh);
        // Pull-to-refresh is disabled. The layout is kept only so the code can stop its spinner.
        refreshLayout.setEnabled(false);

        mIvBackTop = findViewById(R.id.back_top);
        mIvBackTop.setOnClickListener(this::onBackTopClick);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int state) {
                super.onScrollStateChanged(recyclerView, state);
                int firstVisiblePosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                switch (state) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        if (firstVisiblePosition == 0) {
                            getBackTopView(RankListActivity.this).setVisibility(View.INVISIBLE);
                        } else {
                            getBackTopIcon(RankListActivity.this).setVisibility(View.VISIBLE);
                        }
                        break;
                }
            }
        });
        // Drives the header fade and status bar colour as the app bar scrolls.
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) this::onOffsetChanged);
    }

    public final void showEmptyState() {
        adapter.setEmptyView(emptyView);
        refreshLayout.setRefreshing(false);
    }

    /**
     * The header title is set on every response, but the rank page is reported only for page 1.
     * Items are numbered across pages: page 3 gives baseNum 40 and the numbers 41 to 60. A null
     * result shows the no-data view on page 1 and marks load-more failed on later pages.
     */
    public final void handleRankResponse(ApiResponse<ResponseData<QueryAlbumRankBean>> response, int page) {
        if (response.body().getResult() != null) {
            QueryAlbumRankBean rankBean = response.body().getResult();
            RankHeadBean head = rankBean.getRankDO();
            if (head != null) {
                collapsingToolbar.setTitle(head.getRankName());
                if (page == 1) {
                    AnalyticsManager.getInstance().reportRankPage(head.getRankName(),
                            getIntent().getIntExtra("rankId", 0));
                }
            }
            List<AlbumRankBean> lists = rankBean.getAlbumRanks();
            if (lists != null && lists.size() > 0) {
                int listSize = lists.size();
                int baseNum = (page - 1) * 20;
                for (int i = 0; i < lists.size(); i++) {
                    lists.get(i).setNum(baseNum + i + 1);
                }
                if (page == 1) {
                    this.page = 1;
                    rankList.clear();
                    rankList.addAll(lists);
                    if (listSize == 0) {
                        adapter.setEmptyView(R.layout.no_data);
                    } else {
                        adapter.setList(rankList);
                    }
                } else {
                    rankList.addAll(lists);
                    adapter.addData(lists);
                }
                // Fewer than 20 items means the last page, so load-more ends. A full page keeps it
                // open.
                if (listSize < 20) {
                    loadMoreModule.loadMoreEnd(true);
                } else {
                    loadMoreModule.loadMoreComplete();
                }
                // Advanced only after a non-empty page, so an empty or failed page leaves the next
                // request on the same number.
                this.page++;
            } else {
                // show empty layout when request first page but has no valid data.
                if (page == 1) {
                    this.page = 1;
                    rankList.clear();
                    adapter.setList(rankList);
                    adapter.setEmptyView(R.layout.no_data);
                } else {
                    // An empty later page ends load-more and leaves the items already loaded in
                    // place.
                    loadMoreModule.loadMoreEnd(true);
                }
            }
            refreshLayout.setRefreshing(false);
        } else {
            if (page == 1) {
                adapter.setEmptyView(R.layout.no_data);
            } else {
                loadMoreModule.loadMoreFail();
            }
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // On the toolbar home button, launch mode 1 restarts the main flow in a new, cleared task.
        // Any other mode just closes this screen. Exceptions are printed, and the superclass
        // handler still runs in every case.
        if (item.getItemId() == android.R.id.home) {
            try {
                int launchModel = AppLaunchState.getLaunchMode();
                if (launchModel == 1) {
                    Intent intent = new Intent();
                    intent.setClass(this, TransitToMainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                } else {
                    finish();
                }
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
        return super.onOptionsItemSelected(item);
    }
}
