/*
 * Runs a search across result kinds and lists the sections the server returns. startSearch sends
 * the query with the page kept by the base class, and ResultCallback hands the reply to
 * showResults, which replaces the whole list. Clicks arrive two ways: the adapter reports item
 * actions through onItemAction, and a section's right-hand text goes through the child-click
 * listener. Both end in showTab unless an in-range show row is hit.
 */
package unnamed;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daldalia.xradio.R;
import com.daldalia.xradio.adapter.SingleAllAdapter;
import com.daldalia.xradio.api.ApiCallback;
import com.daldalia.xradio.api.ResponseData;
import com.daldalia.xradio.bean.SearchInfoBean;
import com.daldalia.xradio.bean.SearchItemInfoBean;
import com.daldalia.xradio.home.activity.SearchActivity;
import com.daldalia.xradio.shows.activity.ShowDetailNewActivity;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * The "All" tab of the search results: one section per kind (shows, episodes, online radio, FM)
 * with the first matches of each. A show opens its detail page; the other kinds, and a section's
 * "more", switch to that kind's own tab, which plays them.
 */
public class AllFragment extends SearchResultFragment implements SingleAllAdapter.ItemActionListener {
    /**
     * Null until initView; startSearch and showResults both check it, so calls made earlier do
     * nothing.
     */
    private SingleAllAdapter adapter;

    @Override
    public int onBindLayout() {
        return R.layout.fragment_search_all;
    }

    @Override
    public void initView() {
        RecyclerView recyclerView = mView.findViewById(R.id.rv_search_all);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new SingleAllAdapter(mContext, this);
        adapter.setOnItemChildClickListener((a, view, position) -> {
            // Only the section's right-hand text reacts; the row's item type is passed as it
            // stands to SearchActivity.selectPage.
            if (view.getId() == R.id.tv_right_text) {
                showTab(adapter.getData().get(position).getItemType());
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void startSearch() {
        // Before initView, or with no query yet, nothing is sent and the list keeps its contents.
        if (adapter == null || query == null) {
            return;
        }
        // The adapter gets the keyword before the request leaves, so rows from the coming reply
        // are bound with it.
        adapter.setKeyword(query);
        HttpClient.<ResponseData<List<SearchInfoBean>>>get(ApiUrls.SEARCH)
                .tag(this)
                .params("keyword", query)
                .params("type", 0)
                .params("page", page)
                .execute(new ResultCallback(this));
    }

    public final void showResults(List<SearchInfoBean> results) {
        if (adapter != null) {
            adapter.setList(results);
        }
    }

    @Override
    public void onItemAction(int type, int position, List<SearchItemInfoBean> itemList) {
        // A show row opens its detail page only when position lies inside itemList; for example,
        // position 4 in a 3-item list falls through to showTab(TYPE_SHOW) and does not throw.
        if (type == SearchInfoBean.TYPE_SHOW && position >= 0 && position < itemList.size()) {
            Intent intent = new Intent(mContext, ShowDetailNewActivity.class);
            // The id is narrowed to int for the albumId extra, the same key the album list pages
            // use.
            intent.putExtra("albumId", (int) itemList.get(position).getId());
            startActivity(intent);
        } else {
            showTab(type);
        }
    }

    private void showTab(int type) {
        FragmentActivity activity = getActivity();
        // Outside SearchActivity, or once detached with no activity, the switch does nothing.
        if (activity instanceof SearchActivity) {
            ((SearchActivity) activity).selectPage(type);
        }
    }

    /** Static, with a weak reference, so a pending search doesn't keep the page alive. */
    public static class ResultCallback extends ApiCallback<ResponseData<List<SearchInfoBean>>> {
        private final WeakReference<AllFragment> fragmentRef;

        public ResultCallback(AllFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onSuccess(ApiResponse<ResponseData<List<SearchInfoBean>>> response) {
            AllFragment fragment = fragmentRef.get();
            ResponseData<List<SearchInfoBean>> body = response.body();
            // Only success is handled, because this callback has no error override; a failed
            // search leaves the list as it was. A reply for a detached page, or one without a
            // body, is dropped.
            if (fragment != null && fragment.isAdded() && body != null) {
                fragment.showResults(body.getResult());
            }
        }
    }
}
