package unnamed;

import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daldalia.xradio.R;
import com.daldalia.xradio.adapter.SingleAlbumAdapter;
import com.daldalia.xradio.api.ApiCallback;
import com.daldalia.xradio.api.ResponseData;
import com.daldalia.xradio.bean.SearchInfoBean;
import com.daldalia.xradio.bean.SearchItemInfoBean;
import com.daldalia.xradio.shows.activity.ShowDetailNewActivity;
import com.transsion.bean.LiveStreamInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The "Shows" tab of the search results: the shows (albums) matching the query, a page at a
 * time as the list is scrolled to its end; a show opens its detail page.
 */
public class ShowsFragment extends SearchResultFragment {

    private SingleAlbumAdapter adapter;

    @Override
    public int onBindLayout() {
        return R.layout.fragment_search_shows;
    }

    @Override
    public void initView() {
        RecyclerView recyclerView = mView.findViewById(R.id.rv_search_shows);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new SingleAlbumAdapter(mContext);
        adapter.setOnItemClickListener((a, view, position) -> {
            LiveStreamInfo show = adapter.getData().get(position);
            Intent intent = new Intent(mContext, ShowDetailNewActivity.class);
            intent.putExtra("albumId", show.getAlbumId());
            startActivity(intent);
        });
        adapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            page++;
            startSearch();
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        if (query != null) {
            startSearch();
        }
    }

    @Override
    public void startSearch() {
        if (adapter == null || query == null) {
            return;
        }
        adapter.setKeyword(query);
        HttpClient.<ResponseData<List<SearchInfoBean>>>get(ApiUrls.SEARCH)
                .tag(this)
                .params("keyword", query)
                .params("type", SearchInfoBean.TYPE_SHOW)
                .params("page", page)
                .execute(new ResultCallback(this, page));
    }

    /** Page 1 replaces the list, later pages are added; an empty page ends the list. */
    public final void showResults(List<SearchInfoBean> results, int resultPage) {
        if (adapter == null) {
            return;
        }
        List<LiveStreamInfo> shows = new ArrayList<>();
        if (results != null) {
            for (SearchInfoBean section : results) {
                if (section.getType() == SearchInfoBean.TYPE_SHOW && section.getItems() != null) {
                    for (SearchItemInfoBean item : section.getItems()) {
                        shows.add(toShow(item));
                    }
                }
            }
        }
        if (resultPage == 1) {
            adapter.setList(shows);
        } else {
            adapter.addData(shows);
        }
        if (shows.isEmpty()) {
            adapter.getLoadMoreModule().loadMoreEnd();
        } else {
            adapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    public final void showError() {
        if (adapter != null) {
            adapter.getLoadMoreModule().loadMoreFail();
        }
    }

    private static LiveStreamInfo toShow(SearchItemInfoBean item) {
        LiveStreamInfo show = new LiveStreamInfo();
        show.setAlbumId((int) item.getId());
        show.setTitle(item.getName());
        show.setAlbumUrl(item.getCover_url());
        show.setAlbumCount(item.getItem_count());
        show.setCreateTime(item.getCreate_time());
        show.setLastPubTime(item.getUpdate_time());
        show.setPlayCount(item.getPlay_count());
        return show;
    }

    /** Static, with a weak reference, so a pending search doesn't keep the page alive. */
    public static class ResultCallback extends ApiCallback<ResponseData<List<SearchInfoBean>>> {
        private final WeakReference<ShowsFragment> fragmentRef;
        private final int page;

        public ResultCallback(ShowsFragment fragment, int page) {
            fragmentRef = new WeakReference<>(fragment);
            this.page = page;
        }

        @Override
        public void onSuccess(ApiResponse<ResponseData<List<SearchInfoBean>>> response) {
            ShowsFragment fragment = fragmentRef.get();
            ResponseData<List<SearchInfoBean>> body = response.body();
            if (fragment != null && fragment.isAdded() && body != null) {
                fragment.showResults(body.getResult(), page);
            }
        }

        @Override
        public void onError(ApiResponse<ResponseData<List<SearchInfoBean>>> response) {
            super.onError(response);
            ShowsFragment fragment = fragmentRef.get();
            if (fragment != null && fragment.isAdded()) {
                fragment.showError();
            }
        }
    }
}
