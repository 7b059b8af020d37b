/*
 * Pages through one of two sources: an album's episodes, when albumId is above zero, via a POST to
 * the album detail endpoint, or episode search results for the inherited query via a GET. Each
 * request gets a fresh callback stored in pendingCall, and the callbacks hold the fragment weakly
 * and drop answers once it is gone, detached or superseded. showEpisodes replaces the list on page
 * 1 and appends on later pages, while showError steps the page back. Playing hands a copy of the
 * loaded list to PlaylistManager, and downloading starts a task for each episode that has a
 * resource URL.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daldalia.xradio.R;
import com.daldalia.xradio.adapter.SingleEpisodesAdapter;
import com.daldalia.xradio.api.ApiCallback;
import com.daldalia.xradio.api.ResponseData;
import com.daldalia.xradio.bean.SearchInfoBean;
import com.daldalia.xradio.bean.SearchItemInfoBean;
import com.daldalia.xradio.core.MainApp;
import com.daldalia.xradio.home.bean.AlbumDetailBean;
import com.daldalia.xradio.play.PlayManager;
import com.daldalia.xradio.play.PlaylistBean;
import com.transsion.bean.LiveStreamInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A list of episodes. On the search page it shows the episodes matching the query; on an album
 * page (arguments ITEM_ID, FROM, FROM_MODULE, ALBUM_NAME) it shows the album's episodes in the
 * chosen order and can play or download them all. A tap plays the list from that episode.
 */
public class EpisodesFragment extends SearchResultFragment {
    /**
     * Sent as pageSize; in album mode a page shorter than this means the album has no more
     * episodes.
     */
    private static final int PAGE_SIZE = 20;

    private SingleEpisodesAdapter adapter;
    private int albumId;
    private String fromSource;
    private String fromModule;
    private String albumName;
    /** 0 oldest first, 1 newest first. */
    private int sortOrder;
    /** The album as last loaded; null until then. */
    private AlbumDetailBean albumDetail;
    private RecyclerView recyclerView;
    private View backToTopView;
    /** The callback of the latest request; answers to older ones are dropped. */
    private Object pendingCall;

    private boolean isAlbumPage() {
        return albumId > 0;
    }

    @Override
    public int onBindLayout() {
        // An album's list gets a back-to-top button over it.
        Bundle args = getArguments();
        // albumId is only copied from the arguments in initView, so the ITEM_ID argument is
        // checked here as well.
        return albumId > 0 || (args != null && args.getInt("ITEM_ID") > 0)
                ? R.layout.fragment_album_episodes : R.layout.fragment_search_shows;
    }

    @Override
    public void initView() {
        Bundle args = getArguments();
        // Arguments are applied only while no album id is set, so an id from resetData or
        // updateAlbumId wins over them.
        if (args != null && albumId == 0) {
            resetData(args.getInt("ITEM_ID"), args.getString("FROM"), args.getString("FROM_MODULE"));
            albumName = args.getString("ALBUM_NAME");
        }
        recyclerView = mView.findViewById(R.id.rv_search_shows);
        backToTopView = mView.findViewById(R.id.iv_back_top);
        if (backToTopView != null) {
            backToTopView.setOnClickListener(v -> recyclerView.smoothScrollToPosition(0));
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new SingleEpisodesAdapter(mContext);
        adapter.setOnItemClickListener((a, view, position) -> play(position));
        // The inherited page counter is advanced before loading; if the request fails, showError
        // takes it back so a retry asks for the same page.
        adapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            page++;
            load();
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // In search mode with no query nothing loads until startSearch is called.
        if (isAlbumPage() || query != null) {
            load();
        }
    }

    @Override
    public void startSearch() {
        load();
    }

    private void load() {
        // Calls arriving before initView built the adapter do nothing.
        if (adapter == null) {
            return;
        }
        if (isAlbumPage()) {
            Map<String, Object> params = new HashMap<>();
            params.put("albumId", albumId);
            params.put("pageNo", page);
            params.put("pageSize", PAGE_SIZE);
            params.put("sort", sortOrder);
            // The callback is stored before the request goes out; any earlier callback then no
            // longer equals pendingCall, so its late answer is ignored rather than shown over the
            // new one.
            AlbumCallback callback = new AlbumCallback(this, page);
            pendingCall = callback;
            HttpClient.<ResponseData<AlbumDetailBean>>post(ApiUrls.ALBUM_DETAIL)
                    .tag(this)
                    .upJson(new JsonConverter().toJson(params))
                    .headers("requestid", RequestIdGenerator.generate())
                    .execute(callback);
        } else if (query != null) {
            adapter.setKeyword(query);
            SearchCallback callback = new SearchCallback(this, page);
            pendingCall = callback;
            HttpClient.<ResponseData<List<SearchInfoBean>>>get(ApiUrls.SEARCH)
                    .tag(this)
                    .params("keyword", query)
                    .params("type", SearchInfoBean.TYPE_EPISODES)
                    .params("page", page)
                    .execute(callback);
        }
    }

    final void showEpisodes(List<LiveStreamInfo> episodes, int resultPage) {
        if (adapter == null) {
            return;
        }
        // refresh and toggleSort both set page to 1, so their answers replace the list instead of
        // appending.
        if (resultPage == 1) {
            adapter.setList(episodes);
        } else {
            adapter.addData(episodes);
        }
        // In album mode, 13 episodes on page 3 (fewer than 20) ends loading; in search mode only
        // an empty page ends it, since the search page size is not fixed here.
        if (episodes.size() < (isAlbumPage() ? PAGE_SIZE : 1)) {
            adapter.getLoadMoreModule().loadMoreEnd();
        } else {
            adapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    final void showError() {
        // The failed page is asked for again on retry.
        page--;
        if (adapter != null) {
            adapter.getLoadMoreModule().loadMoreFail();
        }
    }

    /** Points the page at another album; refresh() then loads it. */
    public void resetData(int albumId, String fromSource, String fromModule) {
        // Neither loads nor resets the page; the caller must follow with refresh().
        this.albumId = albumId;
        this.fromSource = fromSource;
        this.fromModule = fromModule;
    }

    /** The album was changed elsewhere (for example an episode added): reload it under the id. */
    public void updateAlbumId(int albumId) {
        this.albumId = albumId;
        // Before initView there is no list to reload; the new id is used once loading starts.
        if (adapter != null) {
            refresh();
        }
    }

    public int getEpisodeCount() {
        // Counts only the episodes loaded so far, not the album's total.
        return adapter == null ? 0 : adapter.getData().size();
    }

    public void refresh() {
        page = 1;
        load();
    }

    public void toggleSort() {
        // Flips between 0 and 1, then reloads from page 1 so the whole list is replaced in the new
        // order.
        sortOrder = sortOrder == 0 ? 1 : 0;
        refresh();
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public AlbumDetailBean getAlbumDetail() {
        return albumDetail;
    }

    /** Shows the back-to-top button while the album's header is scrolled away. */
    public void showBackToTop(boolean show) {
        if (backToTopView != null) {
            backToTopView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /** Play all started: the list is drawn again (play counts included). */
    public void updatePlayAllUI() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /** Plays the loaded episodes from the first one. */
    public void playAll() {
        play(0);
    }

    private void play(int position) {
        List<LiveStreamInfo> episodes = adapter == null ? null : adapter.getData();
        // An empty list or an out-of-range position does nothing, so playAll on an empty page is a
        // no-op.
        if (episodes == null || position < 0 || position >= episodes.size()) {
            return;
        }
        // A copy is handed over so later paging into the adapter's list does not change the
        // playlist; the playlist record carries its size, the current sort order and the album
        // type.
        PlaylistManager.getInstance().setPlaylist(new ArrayList<>(episodes),
                new PlaylistBean(episodes.size(), sortOrder, PlaylistBean.PLAY_LIST_TYPE_ALBUM));
        LiveStreamInfo episode = episodes.get(position);
        // The analytics code combines the episode with the page's from and module values.
        PlayManager.create(MainApp.getInstance()).play(episode,
                AnalyticsPageCode.create(episode, fromSource, fromModule));
    }

    /** Downloads every loaded episode not downloaded yet. */
    public void downloadAll() {
        if (adapter != null) {
            // Integer.MAX_VALUE sets no cap on the number of downloads started.
            download(adapter.getData(), Integer.MAX_VALUE);
        }
    }

    /**
     * After a first subscribe with auto download saved: downloads as many of the newest episodes
     * as the auto-download setting says (1 unless set).
     */
    public void onSubscribed() {
        if (adapter == null) {
            return;
        }
        // Reads the saved count under the AUTO_DOWNLOAD_COUNT key, falling back to 1.
        int count = SpUtil.getInt(mContext.getApplicationContext(), "AUTO_DOWNLOAD_COUNT", "AUTO_DOWNLOAD_COUNT", 1);
        List<LiveStreamInfo> newestFirst = new ArrayList<>(adapter.getData());
        // Sorts by createTime descending: times 300, 100, 200 become 300, 200, 100, and a count of
        // 2 then takes the first two.
        newestFirst.sort((a, b) -> Long.compare(b.getCreateTime(), a.getCreateTime()));
        download(newestFirst, count);
    }

    private void download(List<LiveStreamInfo> episodes, int max) {
        int started = 0;
        for (LiveStreamInfo episode : episodes) {
            // Only episodes actually started count toward max; those without a resource URL are
            // skipped without using up the quota.
            if (started >= max) {
                break;
            }
            if (TextUtils.isEmpty(episode.getResourceUrl())) {
                continue;
            }
            AlbumNavigator.episodeTask(episode).start();
            started++;
        }
    }

    /** The album's values sent with subscribe and play reports; item adds the episode. */
    public Map<String, Object> getReportParams(LiveStreamInfo item) {
        Map<String, Object> params = new HashMap<>();
        // albumName is set only from the ALBUM_NAME argument, so it stays null when the page was
        // pointed at an album any other way.
        params.put("albumId", albumId);
        params.put("albumName", albumName);
        params.put("from", fromSource);
        params.put("module", fromModule);
        if (item != null) {
            params.put("albumItemId", item.getAlbumItemId());
        }
        return params;
    }

    private static LiveStreamInfo toEpisode(SearchItemInfoBean item) {
        LiveStreamInfo episode = new LiveStreamInfo();
        episode.setAlbumItemId((int) item.getId());
        episode.setTitle(item.getName());
        episode.setAlbumUrl(item.getCover_url());
        episode.setResourceUrl(item.getHtml_url());
        episode.setCreateTime(item.getCreate_time());
        episode.setPlayCount(item.getPlay_count());
        episode.setShows(true);
        return episode;
    }

    static class AlbumCallback extends ApiCallback<ResponseData<AlbumDetailBean>> {
        private final WeakReference<EpisodesFragment> fragmentRef;
        private final int page;

        AlbumCallback(EpisodesFragment fragment, int page) {
            fragmentRef = new WeakReference<>(fragment);
            this.page = page;
        }

        @Override
        public void onSuccess(ApiResponse<ResponseData<AlbumDetailBean>> response) {
            EpisodesFragment fragment = fragmentRef.get();
            ResponseData<AlbumDetailBean> body = response.body();
            // An answer is dropped if the fragment was collected, is no longer added, or a newer
            // request has replaced this one.
            if (fragment == null || !fragment.isAdded() || fragment.pendingCall != this) {
                return;
            }
            // When the answer has no result, the previously loaded album detail is kept.
            if (body != null && body.getResult() != null) {
                fragment.albumDetail = body.getResult();
            }
            // Any missing level gives an empty list; on page 1 that clears the list, and in album
            // mode it ends load-more because 0 is below the page size.
            List<LiveStreamInfo> episodes = body == null || body.getResult() == null
                    || body.getResult().getResources() == null ? new ArrayList<>() : body.getResult().getResources();
            fragment.showEpisodes(episodes, page);
        }

        @Override
        public void onError(ApiResponse<ResponseData<AlbumDetailBean>> response) {
            super.onError(response);
            EpisodesFragment fragment = fragmentRef.get();
            // Only the current request's failure steps the page back; failures of superseded
            // requests are ignored.
            if (fragment != null && fragment.isAdded() && fragment.pendingCall == this) {
                fragment.showError();
            }
        }
    }

    static class SearchCallback extends ApiCallback<ResponseData<List<SearchInfoBean>>> {
        private final WeakReference<EpisodesFragment> fragmentRef;
        private final int page;

        SearchCallback(EpisodesFragment fragment, int page) {
            fragmentRef = new WeakReference<>(fragment);
            this.page = page;
        }

        @Override
        public void onSuccess(ApiResponse<ResponseData<List<SearchInfoBean>>> response) {
            EpisodesFragment fragment = fragmentRef.get();
            ResponseData<List<SearchInfoBean>> body = response.body();
            if (fragment == null || !fragment.isAdded() || fragment.pendingCall != this) {
                return;
            }
            List<LiveStreamInfo> episodes = new ArrayList<>();
            if (body != null && body.getResult() != null) {
                for (SearchInfoBean section : body.getResult()) {
                    // Result sections of other types are ignored; only episode items are
                    // converted.
                    if (section.getType() == SearchInfoBean.TYPE_EPISODES && section.getItems() != null) {
                        for (SearchItemInfoBean item : section.getItems()) {
                            episodes.add(toEpisode(item));
                        }
                    }
                }
            }
            fragment.showEpisodes(episodes, page);
        }

        @Override
        public void onError(ApiResponse<ResponseData<List<SearchInfoBean>>> response) {
            super.onError(response);
            EpisodesFragment fragment = fragmentRef.get();
            if (fragment != null && fragment.isAdded() && fragment.pendingCall == this) {
                fragment.showError();
            }
        }
    }
}
