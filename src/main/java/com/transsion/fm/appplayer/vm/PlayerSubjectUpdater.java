/*
 * Copies the current subject of a received page model into its own page model, then refreshes the
 * view model's swipe helper. The type field picks a switch branch, but case 0 and the default
 * branch do identical work, so every type behaves alike.
 */
package com.transsion.fm.appplayer.vm;

import com.transsion.base.deps.player.data.PlayerSubject;
import com.transsion.fm.appplayer.model.SwipePageModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PlayerSubjectUpdater implements Function1 {
    public final SwipePageModel model;
    public final int type;
    public final AudioViewModel viewModel;

    public PlayerSubjectUpdater(SwipePageModel model, AudioViewModel audioViewModel, int type) {
        this.type = type;
        this.model = model;
        this.viewModel = audioViewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        int type = this.type;
        SwipePageModel model = this.model;
        AudioViewModel audioViewModel = this.viewModel;
        SwipePageModel pageModel = (SwipePageModel) obj;
        Unit unit = Unit.INSTANCE;
        switch (type) {
            case 0:
                // A null page model, or one with no current subject, leaves the model untouched
                // and skips the refresh.
                if (pageModel != null) {
                    PlayerSubject currentSubject = pageModel.currentSubject();
                    if (currentSubject != null) {
                        model.updateSubject(currentSubject);
                        // The refresh comes after the update, so it sees the new subject.
                        audioViewModel.swipeHelper.refresh();
                        break;
                    }
                }
                break;
            default:
                if (pageModel != null) {
                    PlayerSubject currentSubject2 = pageModel.currentSubject();
                    if (currentSubject2 != null) {
                        model.updateSubject(currentSubject2);
                        audioViewModel.swipeHelper.refresh();
                        break;
                    }
                }
                break;
        }
        return unit;
    }
}
