/*
 * Drives paging of the audio list dialog in both directions for one swipe page model. a() requests
 * earlier items and e() requests later ones. Each refuses to start while its own flag on the
 * dialog is set, sets that flag before calling loadMoreSubjects, and relies on AlbumListUpdater to
 * clear it when the page arrives.
 */
package com.transsion.fm.appplayer.dialog;

import com.transsion.fm.appplayer.model.SwipePageModel;


import o8.LoadMoreCallback;
import o8.UpFetchCallback;

public final class PagingLoadListener implements LoadMoreCallback, UpFetchCallback {

    public final AppAudioListDialog dialog;
    public final SwipePageModel model;

    public PagingLoadListener(AppAudioListDialog appAudioListDialog, SwipePageModel swipePageModel) {
        this.dialog = appAudioListDialog;
        this.model = swipePageModel;
    }

    @Override
    public void a() {
        AppAudioListDialog appAudioListDialog = this.dialog;
        if (appAudioListDialog.isLoadingMore) {
            return;
        }
        SwipePageModel swipePageModel = this.model;
        String strAlbumId = swipePageModel.albumId();
        // Without earlier pages or a non-empty album id there is nothing to fetch, so up-fetch is
        // switched off instead of leaving the trigger active.
        if (!swipePageModel.getHasPrevMore() || strAlbumId == null || strAlbumId.length() == 0) {
            AudioListAdapter itemAdapter = appAudioListDialog.adapter;
            if (itemAdapter != null) {
                itemAdapter.getUpFetchModule().setUpFetchEnable(false);
                return;
            }
            return;
        }
        // The flag is set and up-fetch is disabled before the request, so repeated scroll
        // callbacks cannot start a second fetch; setUpFetching(true) marks the fetch as running.
        appAudioListDialog.isLoadingMore = true;
        AudioListAdapter itemAdapter2 = appAudioListDialog.adapter;
        if (itemAdapter2 != null) {
            itemAdapter2.getUpFetchModule().setUpFetchEnable(false);
        }
        AudioListAdapter itemAdapter3 = appAudioListDialog.adapter;
        if (itemAdapter3 != null) {
            itemAdapter3.getUpFetchModule().setUpFetching(true);
        }
        appAudioListDialog.loadMoreSubjects(swipePageModel, true);
    }

    @Override
    public void e() {
        AppAudioListDialog appAudioListDialog = this.dialog;
        if (appAudioListDialog.isPendingRefresh) {
            return;
        }
        SwipePageModel swipePageModel = this.model;
        String strAlbumId = swipePageModel.albumId();
        // The same guard applies at the tail: with no more pages or no album id, load-more is
        // ended.
        if (!swipePageModel.getHasNextMore() || strAlbumId == null || strAlbumId.length() == 0) {
            AudioListAdapter itemAdapter = appAudioListDialog.adapter;
            if (itemAdapter != null) {
                itemAdapter.getLoadMoreModule().loadMoreEnd(false);
                return;
            }
            return;
        }
        appAudioListDialog.isPendingRefresh = true;
        appAudioListDialog.loadMoreSubjects(swipePageModel, false);
    }
}
