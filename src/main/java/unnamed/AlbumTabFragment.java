/*
 * Shows a paged list of albums from the category content list, with the selection criteria
 * supplied by a subclass through putTabParams. initView wires the list, its item clicks and its
 * load-more listener, and initData asks for page 1. Each request carries its page number into a
 * PageCallback, which hands the reply to showPage or showError. pageNo is the only paging state
 * and moves only when a page arrives, so a failed load-more asks for the same page again.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daldalia.xradio.R;
import com.daldalia.xradio.api.ApiCallback;
import com.daldalia.xradio.api.ResponseData;
import com.daldalia.xradio.home.adapter.CategorySingleAdapter;
import com.daldalia.xradio.home.bean.AlbumListBean;
import com.daldalia.xradio.shows.activity.ShowDetailNewActivity;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A page of shows picked on the home screen (a tag or a religion, given as the TAB_ID argument):
 * the shows of the category content list, 20 a page as the list is scrolled to its end; a show
 * opens its detail page. The list keeps clear of the mini player while it shows.
 */
public abstract class AlbumTabFragment extends BaseFragment {

    /**
     * A page shorter than this ends load-more: 13 albums on page 2 means no page 3 is asked for.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * Read from the TAB_ID argument in initView, or 0 when the fragment has no arguments; it is
     * protected, so subclasses can read it when they fill the request.
     */
    protected int tabId;
    /**
     * The last page shown; load-more asks for pageNo + 1, and only showPage changes it.
     */
    private int pageNo = 1;
    private CategorySingleAdapter adapter;
    private RecyclerView recyclerView;

    /** Adds what selects this page's shows to the request. */
    protected abstract void putTabParams(Map<String, Object> params);

    @Override
    public int onBindLayout() {
        return R.layout.fragment_album_tab_list;
    }

    @Override
    public void initView() {
        Bundle args = getArguments();
        tabId = args != null ? args.getInt("TAB_ID") : 0;
        recyclerView = mView.findViewById(R.id.rv_album_tab_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new CategorySingleAdapter();
        adapter.setOnItemClickListener((a, view, position) -> {
            AlbumListBean album = adapter.getItem(position);
            Intent intent = new Intent(mContext, ShowDetailNewActivity.class);
            intent.putExtra("albumId", album.getAlbumId());
            startActivity(intent);
        });
        // After page 2 arrives this asks for 3; if page 3 fails, pageNo stays 2, so the next
        // scroll to the end asks for 3 again.
        adapter.getLoadMoreModule().setOnLoadMoreListener(() -> loadPage(pageNo + 1));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        loadPage(1);
    }

    /** Called when the mini player shows: 1 while something plays. */
    public void updatePlayerState(int playerState) {
        // playerState is not consulted: each call sets the bottom padding to the mini player
        // height. The null check covers calls made before initView.
        if (recyclerView != null) {
            recyclerView.setPadding(0, 0, 0, DeviceUtils.getMiniPlayerHeight());
        }
    }

    private void loadPage(int page) {
        Map<String, Object> params = new HashMap<>();
        // The subclass fills its keys first; pageNo and pageSize are put after them, so they win
        // if the subclass set either.
        putTabParams(params);
        params.put("pageNo", page);
        params.put("pageSize", PAGE_SIZE);
        // The page number rides along with the callback, so the reply is handled as a first page
        // or an appended page by the page asked for, not by pageNo when the reply lands.
        HttpClient.<ResponseData<List<AlbumListBean>>>post(ApiUrls.CATEGORY_CONTENT_LIST)
                .tag(this)
                .upJson(JsonUtils.toJson(params))
                .headers("requestid", RequestIdGenerator.generate())
                .execute(new PageCallback(this, page));
    }

    final void showPage(List<AlbumListBean> albums, int page) {
        if (adapter == null) {
            return;
        }
        // Page 1 replaces the list, so an empty reply clears it and shows the no-data view; later
        // pages only append, and a null later page adds nothing.
        if (page == 1) {
            adapter.setList(albums);
            if (albums == null || albums.isEmpty()) {
                adapter.setEmptyView(R.layout.no_data);
            }
        } else if (albums != null) {
            adapter.addData(albums);
        }
        pageNo = page;
        // A null reply counts as a short page. For example, page 2 with 20 albums completes and
        // lets page 3 load, while page 2 with 7 albums ends load-more.
        if (albums == null || albums.size() < PAGE_SIZE) {
            adapter.getLoadMoreModule().loadMoreEnd(true);
        } else {
            adapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    final void showError(int page) {
        if (adapter == null) {
            return;
        }
        // A failed first page shows the no-data view; a failed later page marks load-more as
        // failed and leaves pageNo where it was.
        if (page == 1) {
            adapter.setEmptyView(R.layout.no_data);
        } else {
            adapter.getLoadMoreModule().loadMoreFail();
        }
    }

    /** Static, with a weak reference, so a pending load doesn't keep the page alive. */
    static class PageCallback extends ApiCallback<ResponseData<List<AlbumListBean>>> {
        private final WeakReference<AlbumTabFragment> fragmentRef;
        private final int page;

        PageCallback(AlbumTabFragment fragment, int page) {
            fragmentRef = new WeakReference<>(fragment);
            this.page = page;
        }

        @Override
        public void onSuccess(ApiResponse<ResponseData<List<AlbumListBean>>> response) {
            AlbumTabFragment fragment = fragmentRef.get();
            ResponseData<List<AlbumListBean>> body = response.body();
            // isAdded skips a fragment that was detached while the request ran; a missing body
            // passes null, which showPage treats as an empty, final page.
            if (fragment != null && fragment.isAdded()) {
                fragment.showPage(body != null ? body.getResult() : null, page);
            }
        }

        @Override
        public void onError(ApiResponse<ResponseData<List<AlbumListBean>>> response) {
            super.onError(response);
            AlbumTabFragment fragment = fragmentRef.get();
            if (fragment != null && fragment.isAdded()) {
                fragment.showError(page);
            }
        }
    }
}
