/*
 * Handles the sound list that arrives for a recommended album page. It resets the view model's
 * recommend state, copies the paging flags and sounds into the pending page model, syncs download
 * states, logs the episode numbers and posts a recommend result on the overflow events. A null
 * list counts as failure: the page gets no sounds and the posted result is unsuccessful and empty.
 */
package com.transsion.fm.appplayer.vm;

import androidx.lifecycle.ThreadSafeLiveData;

import com.transsion.base.common.data.bean.BelongToAlbum;
import com.transsion.base.deps.player.data.PlayerSubject;
import com.transsion.fm.appplayer.model.SwipePageModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function3;

import app.support.AppLogUtils;

import app.swipe.RecommendResult;

public final class AlbumSoundsLoadedAction implements Function3 {
    public final AudioViewModel $this_with;
    public final SwipePageModel $tmpModel;

    public AlbumSoundsLoadedAction(AudioViewModel audioViewModel, SwipePageModel tmpModel) {
        this.$this_with = audioViewModel;
        this.$tmpModel = tmpModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        List list = (List) obj;
        boolean hasPrevMore = ((Boolean) obj2).booleanValue();
        boolean hasNextMore = ((Boolean) obj3).booleanValue();
        AudioViewModel audioViewModel = this.$this_with;
        audioViewModel.resetRecommend();
        SwipePageModel tmpModel = this.$tmpModel;
        tmpModel.setHasPrevMore(hasPrevMore);
        tmpModel.setHasNextMore(hasNextMore);
        AppLogUtils.logError("Audio", "【fetchSoundListInRecommendAlbum】【init】albumId:" + tmpModel.getId() + ", hasPrevMore:" + hasPrevMore + ", hasNextMore:" + hasNextMore + ", playerSubjects.size:" + (list != null ? Integer.valueOf(list.size()) : null), false);
        // Copies the list into a fresh ArrayList so the same sounds go both to the page model and
        // to the download sync; a null list leaves it empty.
        ArrayList arrayList = new ArrayList();
        StringBuffer stringBuffer = new StringBuffer();
        if (list != null) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                PlayerSubject playerSubject = (PlayerSubject) it.next();
                arrayList.add(playerSubject);
                BelongToAlbum belongToAlbum = playerSubject.getBelongToAlbum();
                // Builds the episode log text; for example, two sounds in episodes 3 and 4 give
                // "3, 4, ", and a sound with no album adds "null, ".
                stringBuffer.append((belongToAlbum != null ? belongToAlbum.getEp() : null) + ", ");
            }
        }
        tmpModel.getSubItems().addAll(arrayList);
        audioViewModel.syncDownloadStates(arrayList, null);
        AppLogUtils.logError("Audio", "【fetchSoundListInRecommendAlbum】【init】albumId:" + tmpModel.albumId() + ", cur eps:[" + stringBuffer + "]", false);
        ThreadSafeLiveData overflowEvents = audioViewModel.overflowEvents;
        if (list != null) {
            // The requested flag is read and then cleared, and both branches clear it, so the next
            // recommend load starts unflagged.
            boolean requested = audioViewModel.recommendRequested;
            audioViewModel.recommendRequested = false;
            // Success wraps the single page model in a list and carries the request flag as it
            // stood before clearing.
            overflowEvents.i(new RecommendResult(true, CollectionsKt.listOf(tmpModel), requested));
        } else {
            audioViewModel.recommendRequested = false;
            overflowEvents.i(new RecommendResult(false, null, false));
        }
        return Unit.INSTANCE;
    }
}
