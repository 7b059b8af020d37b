/*
 * Applies one page of album episodes, fetched either above or below the current list, to the audio
 * list dialog on the UI thread. ListLoadCallback builds it with the page and its has-prev and
 * has-next flags. It then updates the page model, the adapter's up-fetch or load-more state, the
 * dialog's in-flight flag and the list contents, and finally refreshes the episode count label.
 */
package com.transsion.fm.appplayer.dialog;

import android.widget.TextView;

import com.transsion.base.common.data.bean.BelongToAlbum;
import com.transsion.base.common.data.bean.Subject;
import com.transsion.fm.appplayer.model.SwipePageModel;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.EmptyList;


public final class AlbumListUpdater implements Runnable {

    public final AppAudioListDialog dialog;
    public final boolean isPrev;
    public final SwipePageModel model;
    public final boolean hasPrev;
    public final List items;
    public final boolean hasNext;

    public AlbumListUpdater(AppAudioListDialog dialog, boolean isPrev, SwipePageModel model, boolean hasPrev, List items, boolean hasNext) {
        this.dialog = dialog;
        this.isPrev = isPrev;
        this.model = model;
        this.hasPrev = hasPrev;
        this.items = items;
        this.hasNext = hasNext;
    }

    @Override
    public void run() {
        AppAudioListDialog appAudioListDialog = this.dialog;
        // This is checked again here because the dialog may be destroyed between the moment the
        // runnable is posted and the moment it runs on the UI thread.
        if (appAudioListDialog.isDestroyed) {
            return;
        }
        List list = this.items;
        // A null page is treated as empty, so the paging flags and the loading state are still
        // reset.
        if (list == null) {
            list = EmptyList.INSTANCE;
        }
        // isPrev selects the up-fetch path. It clears isLoadingMore, which PagingLoadListener set
        // before requesting earlier items, and it re-enables up-fetch only if earlier pages
        // remain.
        if (this.isPrev) {
            boolean z = this.hasPrev;
            SwipePageModel swipePageModel = this.model;
            swipePageModel.setHasPrevMore(z);
            AudioListAdapter itemAdapter2 = appAudioListDialog.adapter;
            if (itemAdapter2 != null) {
                itemAdapter2.getUpFetchModule().setUpFetching(false);
            }
            AudioListAdapter itemAdapter3 = appAudioListDialog.adapter;
            if (itemAdapter3 != null) {
                itemAdapter3.getUpFetchModule().setUpFetchEnable(z);
            }
            appAudioListDialog.isLoadingMore = false;
            // The page goes through filterNewSubjects and markSelected before it reaches the
            // adapter and the page model.
            ArrayList arrayListFilterNewSubjects = appAudioListDialog.filterNewSubjects(list);
            appAudioListDialog.markSelected(arrayListFilterNewSubjects);
            AudioListAdapter audioListAdapter2 = appAudioListDialog.adapter;
            if (audioListAdapter2 != null) {
                // Inserted at the top, after any header, and notified as a range.
                audioListAdapter2.addData(0, arrayListFilterNewSubjects);
            }
            AppAudioListDialog.syncToPage(arrayListFilterNewSubjects, swipePageModel);
        } else {
            SwipePageModel swipePageModel2 = this.model;
            swipePageModel2.setHasNextMore(this.hasNext);
            // When more pages remain, the load-more footer is completed so it can trigger again;
            // otherwise loadMoreEnd(false) ends load-more.
            if (swipePageModel2.getHasNextMore()) {
                AudioListAdapter itemAdapter5 = appAudioListDialog.adapter;
                if (itemAdapter5 != null) {
                    itemAdapter5.getLoadMoreModule().loadMoreComplete();
                }
            } else {
                AudioListAdapter itemAdapter6 = appAudioListDialog.adapter;
                if (itemAdapter6 != null) {
                    itemAdapter6.getLoadMoreModule().loadMoreEnd(false);
                }
            }
            // Clears the flag that PagingLoadListener set before requesting the next page, so the
            // next load-more trigger can go through.
            appAudioListDialog.isPendingRefresh = false;
            ArrayList arrayListFilterNewSubjects2 = appAudioListDialog.filterNewSubjects(list);
            appAudioListDialog.markSelected(arrayListFilterNewSubjects2);
            AudioListAdapter itemAdapter7 = appAudioListDialog.adapter;
            if (itemAdapter7 != null) {
                itemAdapter7.addData(arrayListFilterNewSubjects2);
            }
            AppAudioListDialog.syncToPage(arrayListFilterNewSubjects2, swipePageModel2);
        }
        TextView textView = appAudioListDialog.countView;
        if (textView == null) {
            return;
        }
        // The count comes from the album of the page model's current subject, not from the loaded
        // page. Any missing link in that chain shows 0; for example, a null soundNum yields "0
        // Episodes".
        SwipePageModel swipePageModel3 = appAudioListDialog.pageModel;
        Subject subjectCurrentSubject = swipePageModel3 != null ? swipePageModel3.currentSubject() : null;
        BelongToAlbum belongToAlbum = subjectCurrentSubject != null ? subjectCurrentSubject.getBelongToAlbum() : null;
        Integer soundNum = belongToAlbum != null ? belongToAlbum.getSoundNum() : null;
        int intValue = soundNum != null ? soundNum.intValue() : 0;
        textView.setText(intValue + " Episodes");
    }
}
