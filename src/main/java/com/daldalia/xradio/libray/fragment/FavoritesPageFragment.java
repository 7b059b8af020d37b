/*
 * Shared logic for the pages of the favourites screen. initView builds the list with the
 * subclass's adapter, initData fetches the favourites list route, and showFavorites fills the
 * adapter and reports the count. The screen then calls setEditState to switch between browsing and
 * selecting, with each row's dataFromType holding its check state. In browsing a tap plays; in
 * selecting it toggles the row and posts a SelectionEvent. State 5 drops the checked rows locally
 * at once and hands them to the subclass's removeFavorites, whose requests go through postRemoval,
 * and a failed removal reloads the list from the server.
 */
package com.daldalia.xradio.libray.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.daldalia.xradio.R;
import com.daldalia.xradio.analytics.AnalyticsInfo;
import com.daldalia.xradio.api.ResponseData;
import com.daldalia.xradio.libray.bean.FavoritesBean;
import com.daldalia.xradio.play.PlaylistBean;
import com.transsion.bean.LiveStreamInfo;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ApiResponse;
import unnamed.ApiUrls;
import unnamed.BaseFragment;
import unnamed.DeviceUtils;
import unnamed.FavoriteCountEvent;
import unnamed.HttpClient;
import unnamed.RequestIdGenerator;
import unnamed.ResponseCallback;
import unnamed.SelectionEvent;
import unnamed.ToastUtils;

/**
 * A page of the favourites screen: one kind of the user's favourites from the favourites list
 * route. The screen drives the edit state: 0 browsing, 1 selecting with nothing selected, 2 all
 * selected, 5 remove the selected items. Each row's dataFromType mirrors it (0 no check box,
 * 1 unchecked, 2 checked). The screen hears of selection changes (SelectionEvent) and of the
 * count of the page it shows (FavoriteCountEvent).
 */
public abstract class FavoritesPageFragment extends BaseFragment {
    /**
     * Null until initView runs. showFavorites, setEditState and getFavoriteCount check it, so
     * calls that arrive earlier are ignored or report 0.
     */
    public BaseQuickAdapter<LiveStreamInfo, ?> adapter;
    public RecyclerView recyclerView;
    /**
     * Holds 0, 1 or 2 after setEditState; 5 is never stored because it ends in 0.
     */
    public int editState;
    /**
     * Kept so that padding set before initView is applied once the list exists.
     */
    public int bottomPadding;

    public abstract BaseQuickAdapter<LiveStreamInfo, ?> createAdapter();

    /** This page's favourites in the server's answer (null when it has none). */
    public abstract List<LiveStreamInfo> favoritesOf(FavoritesBean bean);

    /** Unmarks these favourites where they are kept. */
    public abstract void removeFavorites(List<LiveStreamInfo> items);

    @Override
    public int onBindLayout() {
        return R.layout.fragment_favorites_page;
    }

    @Override
    public void initView() {
        recyclerView = mView.findViewById(R.id.rv_favorites);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // With clipping off, rows scroll into the bottom padding instead of being cut at its edge.
        recyclerView.setClipToPadding(false);
        adapter = createAdapter();
        recyclerView.setAdapter(adapter);
        setBottomPadding(bottomPadding);
        adapter.setOnItemClickListener((a, view, position) -> {
            LiveStreamInfo info = adapter.getData().get(position);
            // Any non-browsing state toggles the row: 2 becomes 1, and 0 or 1 becomes 2.
            if (editState != 0) {
                info.setDataFromType(info.getDataFromType() == 2 ? 1 : 2);
                adapter.notifyItemChanged(position);
                postSelection();
            } else {
                // In browsing the tapped item plays, and the whole page becomes the playlist,
                // sized to the current row count.
                mPlayManager.play(info, new AnalyticsInfo());
                mDataManager.setPlayList(adapter.getData(), new PlaylistBean(adapter.getData().size(), 0));
            }
        });
        adapter.setOnItemChildClickListener((a, view, position) -> {
            // The play-status button only acts in browsing; in selecting, child clicks do nothing.
            if (editState == 0 && view.getId() == R.id.iv_play_status) {
                mPlayManager.playOrPause(adapter.getData().get(position), new AnalyticsInfo());
                mDataManager.setPlayList(adapter.getData(), new PlaylistBean(adapter.getData().size(), 0));
            }
        });
    }

    @Override
    public void initData() {
        loadNetData(false);
    }

    @Override
    public void loadNetData(boolean isLoadMore) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", DeviceUtils.getUserId(mContext));
        String requestId = RequestIdGenerator.generate();
        // The generated id goes both into the requestid header and to the callback, so both refer
        // to the same request.
        HttpClient.<ResponseData<FavoritesBean>>post(ApiUrls.FAVOURITES_LIST).tag(this)
                .upJson(mGson.toJson(params)).headers("requestid", requestId)
                .execute(new ResponseCallback<ResponseData<FavoritesBean>>(mContext, false, requestId) {
                    @Override
                    public void onSuccess(ApiResponse<ResponseData<FavoritesBean>> response) {
                        // A missing body, a null result or a null page list all end as an empty
                        // list, so showFavorites never receives null.
                        FavoritesBean bean = response.getBody() == null ? null : response.getBody().getResult();
                        List<LiveStreamInfo> items = bean == null ? null : favoritesOf(bean);
                        showFavorites(items == null ? new ArrayList<>() : items);
                    }

                    @Override
                    public void onError(ApiResponse<ResponseData<FavoritesBean>> response) {
                        // A failure empties the page rather than keeping old rows.
                        super.onError(response);
                        showFavorites(new ArrayList<>());
                    }
                });
    }

    public void showFavorites(List<LiveStreamInfo> items) {
        // A reply that arrives before initView has created the adapter is dropped.
        if (adapter == null) {
            return;
        }
        for (LiveStreamInfo info : items) {
            // New rows get no check box in browsing and are unchecked in any selecting state, so a
            // reload while all were selected (2) shows them unchecked.
            info.setDataFromType(editState == 0 ? 0 : 1);
        }
        adapter.setNewInstance(items);
        // Only the page the user is looking at reports its count, so a hidden page that loads
        // later does not overwrite the screen's number.
        if (getUserVisibleHint()) {
            EventBus.getDefault().post(new FavoriteCountEvent(items.size()));
        }
    }

    public int getFavoriteCount() {
        return adapter == null ? 0 : adapter.getData().size();
    }

    /**
     * Safe to call before initView: the value is stored and applied there.
     */
    public void setBottomPadding(int padding) {
        bottomPadding = padding;
        if (recyclerView != null) {
            recyclerView.setPadding(0, 0, 0, padding);
        }
    }

    public void setEditState(int state) {
        if (adapter == null) {
            return;
        }
        // For example, with three rows and only the middle one checked, that row leaves the
        // adapter, removeFavorites gets a one-item list, and the page returns to browsing
        // reporting a count of 2.
        if (state == 5) {
            List<LiveStreamInfo> selected = getSelectedItems();
            // Rows are removed locally before their requests finish; if a request fails later, the
            // page reloads from the server.
            adapter.getData().removeAll(selected);
            // With nothing checked no request is sent, but the page still leaves edit mode.
            if (!selected.isEmpty()) {
                removeFavorites(selected);
            }
            state = 0;
        }
        editState = state;
        // Every row takes the state as its check value: 1 unchecks all, 2 checks all, and 0 hides
        // the check boxes.
        for (LiveStreamInfo info : adapter.getData()) {
            info.setDataFromType(state);
        }
        adapter.notifyDataSetChanged();
        // Selecting states report the selection; browsing reports the count instead.
        if (state != 0) {
            postSelection();
        } else {
            EventBus.getDefault().post(new FavoriteCountEvent(getFavoriteCount()));
        }
    }

    /**
     * Needs the adapter to exist. Returns the rows marked 2, in list order.
     */
    public List<LiveStreamInfo> getSelectedItems() {
        List<LiveStreamInfo> selected = new ArrayList<>();
        for (LiveStreamInfo info : adapter.getData()) {
            if (info.getDataFromType() == 2) {
                selected.add(info);
            }
        }
        return selected;
    }

    public void postSelection() {
        List<LiveStreamInfo> selected = getSelectedItems();
        // The all-selected flag is true only when at least one row is checked and every row is; an
        // empty page reports false.
        EventBus.getDefault().post(new SelectionEvent(selected,
                !selected.isEmpty() && selected.size() == adapter.getData().size()));
    }

    /** Posts one removal to the server; when it fails the page says so and reloads the list. */
    public void postRemoval(String url, Map<String, Object> params) {
        String requestId = RequestIdGenerator.generate();
        HttpClient.<ResponseData<String>>post(url).tag(this)
                .upJson(mGson.toJson(params)).headers("requestid", requestId)
                .execute(removalCallback(requestId));
    }

    public ResponseCallback<ResponseData<String>> removalCallback(String requestId) {
        // Built with the same id that was sent in the removal's header.
        return new ResponseCallback<ResponseData<String>>(mContext, false, requestId) {
            // Nothing to do on success, since the row was already removed locally.
            @Override
            public void onSuccess(ApiResponse<ResponseData<String>> response) {
            }

            @Override
            public void onError(ApiResponse<ResponseData<String>> response) {
                super.onError(response);
                // Skipped once the fragment is no longer attached.
                if (isAdded()) {
                    ToastUtils.show(R.string.net_error);
                    loadNetData(false);
                }
            }
        };
    }
}
