/*
 * Receives a loaded page of subjects with its has-prev and has-next flags as a three-argument
 * Kotlin function, and hands them to an AlbumListUpdater on the activity's UI thread. The isPrev
 * and model values captured at construction tell the updater which end of the list the page
 * belongs to.
 */
package com.transsion.fm.appplayer.dialog;

import android.app.Activity;

import com.transsion.fm.appplayer.model.SwipePageModel;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class ListLoadCallback implements Function3<Object, Object, Object, Unit> {

    public final AppAudioListDialog dialog;
    public final boolean isPrev;
    public final SwipePageModel model;

    public ListLoadCallback(AppAudioListDialog appAudioListDialog, boolean isPrev, SwipePageModel swipePageModel) {
        this.dialog = appAudioListDialog;
        this.isPrev = isPrev;
        this.model = swipePageModel;
    }

    @Override
    public Unit invoke(Object listArg, Object hasPrevArg, Object hasNextArg) {
        List list = (List) listArg;
        boolean hasPrev = (Boolean) hasPrevArg;
        boolean hasNext = (Boolean) hasNextArg;
        AppAudioListDialog appAudioListDialog = this.dialog;
        if (!appAudioListDialog.isDestroyed) {
            Activity activity = appAudioListDialog.getActivity();
            // With no attached activity, the page is dropped rather than applied off the UI
            // thread.
            if (activity != null) {
                activity.runOnUiThread(new AlbumListUpdater(appAudioListDialog, this.isPrev, this.model, hasPrev, list, hasNext));
            }
        }
        return Unit.INSTANCE;
    }
}
