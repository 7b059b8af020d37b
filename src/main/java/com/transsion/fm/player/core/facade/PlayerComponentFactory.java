/*
 * Builds one of three handler or dependency objects from the fields of a PlayerFacade when
 * invoked, with the constructor's index choosing which one. Every branch reads the same playback,
 * UI, player-action and UI-action contexts from the owner. Every branch also wraps the owner's
 * preloader, read from favoriteLazy, in a different preload function. Fields are read at invoke
 * time, not at construction, so each call sees the owner's current values and returns a new
 * object.
 */
package com.transsion.fm.player.core.facade;

import androidx.room.MultiLambda;

import app.player.action.PlayerActionDispatcher;

import com.transsion.fm.player.AudioPlayerDelegateFactory;
import com.transsion.fm.player.PlayerFunction;
import com.transsion.fm.player.PlayerSupplier;
import com.transsion.fm.player.core.handler.BoundaryRecommendPreloader;
import com.transsion.fm.player.core.handler.PagePlayHandler;

import app.context.NavigationContext;
import app.context.PlaybackContext;
import app.context.PlayerBundle;
import app.context.PlayerControllerHolder;
import app.context.UiContext;

import functions.Producer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.player.wiring.PlayerContextBundle;
import app.player.wiring.PlayerDependencies;

public final class PlayerComponentFactory implements Producer {
    /**
     * Picks the product in invoke: 0 gives a PlayerContextBundle, 1 gives PlayerDependencies, and
     * any other value, including negatives, gives a PagePlayHandler.
     */
    public final int caseIndex;
    /**
     * Source of every context, holder and preloader passed to the built object; it is read only
     * inside invoke.
     */
    public final PlayerFacade owner;

    public PlayerComponentFactory(PlayerFacade playerFacade, int i) {
        this.caseIndex = i;
        this.owner = playerFacade;
    }

    @Override
    public final Object invoke() {
        // The index is fixed for the life of this instance, so repeated calls always take the same
        // branch.
        switch (this.caseIndex) {
            case 0: {
                PlayerFacade playerFacade = this.owner;
                PlaybackContext playbackContext = playerFacade.playbackContext;
                BoundaryRecommendPreloader preloader = (BoundaryRecommendPreloader) playerFacade.favoriteLazy.getValue();
                // The same preloader instance is shared by each branch's wrapper, so all three
                // product types drive one preloader.
                AlbumNavigationPreloadFunction audioPlayerFacade$albumNavigationExecutor$2$1 = new AlbumNavigationPreloadFunction(preloader);
                UiContext uiContext = playerFacade.uiContext;
                PlayerBundle playerBundle = playerFacade.playerActions;
                PlayerControllerHolder playerControllerHolder = playerFacade.uiActions;
                // Argument order must match the PlayerContextBundle constructor, with the
                // navigation preload function last.
                return new PlayerContextBundle(playbackContext, uiContext, playerBundle, playerControllerHolder, audioPlayerFacade$albumNavigationExecutor$2$1);
            }
            case 1: {
                PlayerFacade playerFacade2 = this.owner;
                PlaybackContext playbackContext = playerFacade2.playbackContext;
                BoundaryRecommendPreloader preloader = (BoundaryRecommendPreloader) playerFacade2.favoriteLazy.getValue();
                PagePlaybackPreloadFunction audioPlayerFacade$pagePlaybackApplier$2$1 = new PagePlaybackPreloadFunction(preloader);
                AudioPlayerDelegateFactory albumStateHolder = playerFacade2.albumStateHolder;
                MultiLambda viewPager = playerFacade2.viewPager;
                NavigationContext navigationContext = playerFacade2.navigationContext;
                UiContext uiContext = playerFacade2.uiContext;
                PlayerBundle playerBundle = playerFacade2.playerActions;
                PlayerControllerHolder playerControllerHolder = playerFacade2.uiActions;
                // Unlike case 0, this also passes the navigation context, album state holder and
                // view pager, with the page playback preload function last.
                return new PlayerDependencies(playbackContext, navigationContext, uiContext, playerBundle, playerControllerHolder, albumStateHolder, viewPager, audioPlayerFacade$pagePlaybackApplier$2$1);
            }
            default: {
                PlayerFacade playerFacade3 = this.owner;
                PlaybackContext playbackContext = playerFacade3.playbackContext;
                BoundaryRecommendPreloader preloader = (BoundaryRecommendPreloader) playerFacade3.favoriteLazy.getValue();
                PageSelectionPreloadFunction audioPlayerFacade$pageSelectionHandler$2$1 = new PageSelectionPreloadFunction(preloader);
                // A fresh dispatcher bound to the owner is created on each call, with the fixed
                // argument 5 passed as given.
                PlayerActionDispatcher playerActionDispatcher = new PlayerActionDispatcher(playerFacade3, 5);
                PlayerSupplier detailPlayerHolder = playerFacade3.detailPlayerHolder;
                AudioPlayerDelegateFactory albumStateHolder = playerFacade3.albumStateHolder;
                AudioPlayerDelegateFactory pageAdapterHolder = playerFacade3.pageAdapterHolder;
                PlayerSupplier operatePlayerHolder = playerFacade3.operatePlayerHolder;
                AudioPlayerDelegateFactory queueStateHolder = playerFacade3.queueStateHolder;
                PlayerFunction sourceCallbacks2 = playerFacade3.sourceCallbacks2;
                NavigationContext navigationContext = playerFacade3.navigationContext;
                UiContext uiContext = playerFacade3.uiContext;
                PlayerBundle playerBundle = playerFacade3.playerActions;
                PlayerControllerHolder playerControllerHolder = playerFacade3.uiActions;
                // The holders are cast to Function0 and the callbacks to Function1, so each must
                // implement that interface or the call throws ClassCastException.
                return new PagePlayHandler(playbackContext, navigationContext, uiContext, playerBundle, playerControllerHolder, (Function0) albumStateHolder, (Function0) pageAdapterHolder, (Function0) operatePlayerHolder, (Function0) queueStateHolder, (Function1) sourceCallbacks2, audioPlayerFacade$pageSelectionHandler$2$1, playerActionDispatcher, (Function0) detailPlayerHolder);
            }
        }
    }
}
