/*
 * Episodes page of the favourites screen. It shows the album items of the favourites answer in a
 * FavoritesShowAdapter. It unmarks selected episodes by sending one collect request each through
 * the base class's postRemoval, where a failed request reloads the list.
 */
package com.daldalia.xradio.libray.fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.daldalia.xradio.libray.adapter.FavoritesShowAdapter;
import com.daldalia.xradio.libray.bean.FavoritesBean;
import com.transsion.bean.LiveStreamInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ApiUrls;
import unnamed.DeviceUtils;

/** The favourites screen's episodes page: the episodes the user liked. */
public class EpisodesFragment extends FavoritesPageFragment {

    @Override
    public BaseQuickAdapter<LiveStreamInfo, ?> createAdapter() {
        return new FavoritesShowAdapter();
    }

    @Override
    public List<LiveStreamInfo> favoritesOf(FavoritesBean bean) {
        // May return null; the base page then shows an empty list.
        return bean.getAlbumItems();
    }

    /** Un-likes each episode, as the player's like button does for shows (collect type 1). */
    @Override
    public void removeFavorites(List<LiveStreamInfo> items) {
        // One request per item, so removing three episodes sends three independent requests, and
        // any one failing reloads the whole page.
        for (LiveStreamInfo info : items) {
            Map<String, Object> params = new HashMap<>();
            params.put("userId", DeviceUtils.getUserId(mContext));
            params.put("localFm", info.getStationName());
            params.put("collectType", 1);
            params.put("collectId", info.getAlbumItemId());
            // Sending false here is what makes this collect request an un-like rather than a like.
            params.put("operating", false);
            postRemoval(ApiUrls.COLLECT, params);
        }
    }
}
