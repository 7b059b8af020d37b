package unnamed;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.daldalia.xradio.R;
import com.daldalia.xradio.api.ApiCallback;
import com.daldalia.xradio.api.ResponseData;
import com.daldalia.xradio.bean.SearchInfoBean;
import com.daldalia.xradio.bean.SearchItemInfoBean;
import com.transsion.bean.LiveStreamInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * A search result tab of one kind (its section type in the search answer): the matching items, a
 * page at a time as the list is scrolled to its end. Subclasses give the list's adapter, what an
 * item of the answer becomes and what a tap on it does.
 */
public abstract class SearchSectionFragment extends SearchResultFragment {

    private final int sectionType;
    private BaseQuickAdapter<LiveStreamInfo, ?> adapter;

    protected SearchSectionFragment(int sectionType) {
        this.sectionType = sectionType;
    }

    /** The list's adapter (with a load-more module). */
    protected abstract BaseQuickAdapter<LiveStreamInfo, ?> createAdapter();

    /** Hands the adapter the query, to mark it in the rows. */
    protected abstract void setKeyword(String query);

    /** The row an item of the answer becomes. */
    protected abstract LiveStreamInfo toItem(SearchItemInfoBean item);

    protected abstract void onItemClick(LiveStreamInfo item);

    @Override
    public int onBindLayout() {
        return R.layout.fragment_search_shows;
    }

    @Override
    public void initView() {
        RecyclerView recyclerView = mView.findViewById(R.id.rv_search_shows);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = createAdapter();
        adapter.setOnItemClickListener((a, view, position) -> onItemClick(adapter.getData().get(position)));
        adapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            page++;
            startSearch();
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void startSearch() {
        if (adapter == null || query == null) {
            return;
        }
        setKeyword(query);
        HttpClient.<ResponseData<List<SearchInfoBean>>>get(ApiUrls.SEARCH)
                .tag(this)
                .params("keyword", query)
                .params("type", sectionType)
                .params("page", page)
                .execute(new ResultCallback(this, page));
    }

    /** Page 1 replaces the list, later pages are added; an empty page ends the list. */
    public final void showResults(List<SearchInfoBean> results, int resultPage) {
        if (adapter == null) {
            return;
        }
        List<LiveStreamInfo> items = new ArrayList<>();
        if (results != null) {
            for (SearchInfoBean section : results) {
                if (section.getType() == sectionType && section.getItems() != null) {
                    for (SearchItemInfoBean item : section.getItems()) {
                        items.add(toItem(item));
                    }
                }
            }
        }
        if (resultPage == 1) {
            adapter.setList(items);
        } else {
            adapter.addData(items);
        }
        if (items.isEmpty()) {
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

    /** Static, with a weak reference, so a pending search doesn't keep the page alive. */
    public static class ResultCallback extends ApiCallback<ResponseData<List<SearchInfoBean>>> {
        private final WeakReference<SearchSectionFragment> fragmentRef;
        private final int page;

        public ResultCallback(SearchSectionFragment fragment, int page) {
            fragmentRef = new WeakReference<>(fragment);
            this.page = page;
        }

        @Override
        public void onSuccess(ApiResponse<ResponseData<List<SearchInfoBean>>> response) {
            SearchSectionFragment fragment = fragmentRef.get();
            ResponseData<List<SearchInfoBean>> body = response.body();
            if (fragment != null && fragment.isAdded() && body != null) {
                fragment.showResults(body.getResult(), page);
            }
        }

        @Override
        public void onError(ApiResponse<ResponseData<List<SearchInfoBean>>> response) {
            super.onError(response);
            SearchSectionFragment fragment = fragmentRef.get();
            if (fragment != null && fragment.isAdded()) {
                if (page > 1 && fragment.page == page) {
                    fragment.page = page - 1;
                }
                fragment.showError();
            }
        }
    }
}
