/*
 * Boolean callback whose branch is chosen by the constructor used. Action 0 gets a
 * PlaybackCoordinator: it writes a play state into the listen-now view model, then reports the
 * current item's favorite status to an optional callback. Action 1 gets radio-detail binding,
 * presenter and header. It posts a FavoriteToggleRunnable on the page root, so the toggle runs
 * later on the view's thread rather than inside this call.
 */
package com.transsion.fm.home.listennow.core;

import app.player.ui.PlayerUiState;
import app.radio.detail.FavoriteToggleRunnable;
import app.radio.detail.RadioDetailPresenter;

import lang.UnitValue;

import com.transsion.fm.home.listennow.ItemStatus;
import com.transsion.fm.home.listennow.ListenNowUiState;
import com.transsion.fm.home.listennow.ListenNowViewModel;
import com.transsion.fm.home.operate.data.OperateItem;
import com.transsion.fm.radio.detail.model.RadioDetailHeader;

import databinding.RadioDetailPageBinding;

import kotlin.jvm.functions.Function1;

public final class ListenNowCallback implements Function1 {
    /**
     * 0 for the playback path and 1 for radio detail. Only the two constructors set it.
     */
    public final int action;
    /**
     * host, payload and extra are untyped and cast back according to action, so each must hold the
     * type its constructor stored.
     */
    public final Object host;
    public final Object payload;
    public final boolean flag;
    public final Object extra;

    public ListenNowCallback(RadioDetailPageBinding radioDetailPageBinding, RadioDetailPresenter radioDetailPresenter, RadioDetailHeader radioDetailHeader, boolean flag) {
        this.action = 1;
        this.host = radioDetailPageBinding;
        this.payload = radioDetailPresenter;
        this.extra = radioDetailHeader;
        this.flag = flag;
    }

    @Override
    public final Object invoke(Object obj) {
        UnitValue unitValue = UnitValue.INSTANCE;
        // Unboxing throws on null, so callers must pass a non-null Boolean.
        boolean booleanValue = (Boolean) obj;
        switch (this.action) {
            case 0:
                PlayerUiState playerUiState = (PlayerUiState) this.payload;
                PlaybackCoordinator playbackCoordinator = (PlaybackCoordinator) this.host;
                String mediaId = playerUiState.getMediaId();
                // For example, invoke(true) with flag false stores false for the media id even
                // when the track reports itself as a favorite.
                if (booleanValue) {
                    playbackCoordinator.viewModel.updatePlayState(mediaId, this.flag);
                } else {
                    playbackCoordinator.viewModel.updatePlayState(mediaId, playerUiState.isFavorite());
                }
                Function1 function1 = (Function1) this.extra;
                if (function1 != null) {
                    ListenNowViewModel listenNowViewModel = playbackCoordinator.viewModel;
                    OperateItem operateItem = listenNowViewModel.getCurrentItem();
                    ItemStatus itemStatus;
                    // A missing current item, subject id or stored status each fall back to a new
                    // ItemStatus, so the callback always receives a value.
                    if (operateItem == null) {
                        itemStatus = new ItemStatus();
                    } else {
                        String subjectId = ListenNowViewModel.findSubjectId(operateItem);
                        if (subjectId == null) {
                            itemStatus = new ItemStatus();
                        } else {
                            // The UI state value is dereferenced without a null check. Statuses
                            // are keyed by the subject id found for the item.
                            itemStatus = (ItemStatus) ((ListenNowUiState) listenNowViewModel.getUiState().getValue()).statuses.get(subjectId);
                            if (itemStatus == null) {
                                itemStatus = new ItemStatus();
                            }
                        }
                    }
                    function1.invoke(itemStatus.isFavorite());
                }
                return unitValue;
            default:
                ((RadioDetailPageBinding) this.host).rootLayout.post(new FavoriteToggleRunnable((RadioDetailPresenter) this.payload, booleanValue, (RadioDetailHeader) this.extra, this.flag));
                return unitValue;
        }
    }

    /**
     * Constructor for action 0. function1 may be null, and then no favorite status is reported.
     */
    public ListenNowCallback(PlaybackCoordinator playbackCoordinator, PlayerUiState playerUiState, boolean flag, Function1 function1) {
        this.action = 0;
        this.host = playbackCoordinator;
        this.payload = playerUiState;
        this.flag = flag;
        this.extra = function1;
    }
}
