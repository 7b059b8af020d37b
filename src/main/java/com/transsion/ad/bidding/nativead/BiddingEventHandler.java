/*
 * Routes bidding ad events to one of three owners: a list manager, a floating view or a splash
 * helper, chosen by the type fixed at construction. In the splash branch, every event checks
 * loadFinished first. Only while the load is unfinished does it cancel the load job and report a
 * status to the listener, so a late event is just logged and acted on locally. Error, wrapper
 * close and wrapper show-error events end by destroying the helper, while load and display events
 * leave it alive. The three wrapper events act only for type 2 and ignore every other type.
 */
package com.transsion.ad.bidding.nativead;

import callback.BiddingAdCallback;
import com.tornetra.common.bean.TAdErrorCode;
import com.transsion.ad.bidding.base.BiddingIntermediateMaterialBean;
import com.transsion.ad.view.native_ad.BiddingFloatingIrregularAnimationView;
import com.transsion.base.deps.player.GlobalAudioPlayer;
import com.transsion.base.deps.player.PlayerFlags;
import com.transsion.fm.ad.splashad.FMSplashAdLoadStatus;
import com.transsion.fm.ad.splashad.FmSplashAdHelper;
import com.transsion.fm.main.SplashAdStatusHandler;

import tracking.ConcurrencyLogger;

/**
 * Bidding callback shared by several owners: {@code type} 0 is a {@link BiddingListManager},
 * 1 a {@link BiddingFloatingIrregularAnimationView} and anything else an {@link FmSplashAdHelper}.
 */
public final class BiddingEventHandler extends BiddingAdCallback {
    /**
     * Selects the branch every callback takes; it is fixed at construction and never changes.
     */
    public final int type;
    /**
     * Cast in each branch to the class the type implies; a mismatch throws ClassCastException at
     * the cast.
     */
    public final Object target;

    public BiddingEventHandler(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onBiddingError(TAdErrorCode code) {
        Object obj = this.target;
        switch (this.type) {
            case 0:
                BiddingListManager biddingListManager = (BiddingListManager) obj;
                NativeBiddingProvider gdprDialogState = biddingListManager.getProvider();
                // A failed bid releases the current provider and then clears it. With no provider,
                // the release is skipped but setProvider(null) still runs.
                if (gdprDialogState != null) {
                    gdprDialogState.release();
                }
                biddingListManager.setProvider(null);
                return;
            case 1:
                ((BiddingFloatingIrregularAnimationView) obj).setVisibility(8);
                return;
            default:
                String message = "onBiddingError: " + code;
                FmSplashAdHelper fmSplashAdHelper = (FmSplashAdHelper) obj;
                ConcurrencyLogger.error("splashAd", message, fmSplashAdHelper.sceneName);
                // Once loadFinished is set, a late error reports no status. The helper is still
                // destroyed below.
                if (!fmSplashAdHelper.loadFinished.get()) {
                    // The load job is cancelled before LOAD_FAILED is sent to the listener.
                    FmSplashAdHelper.cancelLoadJob(fmSplashAdHelper);
                    SplashAdStatusHandler splashAdStatusHandler = fmSplashAdHelper.listener;
                    if (splashAdStatusHandler != null) {
                        splashAdStatusHandler.invoke(FMSplashAdLoadStatus.LOAD_FAILED);
                    }
                }
                // Runs whether or not the load had finished, so every bid error destroys this
                // helper.
                fmSplashAdHelper.destroy();
                return;
        }
    }

    @Override
    public final void onBiddingLoad(BiddingIntermediateMaterialBean bean) {
        Object obj = this.target;
        switch (this.type) {
            case 0:
                BiddingListManager biddingListManager = (BiddingListManager) obj;
                // A loaded bid is shown at once only when showWhenLoaded is set; otherwise this
                // event does nothing more.
                if (biddingListManager.showWhenLoaded) {
                    biddingListManager.showAd();
                }
                return;
            // Kind 1 (the floating irregular view, which nothing constructs) is cut: it needs view
            // members absent here.
            default:
                FmSplashAdHelper fmSplashAdHelper = (FmSplashAdHelper) obj;
                ConcurrencyLogger.info("splashAd", "onBiddingLoad", fmSplashAdHelper.sceneName);
                if (!fmSplashAdHelper.loadFinished.get()) {
                    FmSplashAdHelper.cancelLoadJob(fmSplashAdHelper);
                    // The material is stored before LOAD_SUCCEED goes out, so a listener reacting
                    // to the status can already read biddingMaterial. A load arriving after
                    // loadFinished is set is neither stored nor reported.
                    fmSplashAdHelper.biddingMaterial = bean;
                    SplashAdStatusHandler splashAdStatusHandler = fmSplashAdHelper.listener;
                    if (splashAdStatusHandler != null) {
                        splashAdStatusHandler.invoke(FMSplashAdLoadStatus.LOAD_SUCCEED);
                    }
                }
                return;
        }
    }

    @Override
    public void onBiddingWrapperAdClose(BiddingIntermediateMaterialBean biddingIntermediateMaterialBean) {
        Object obj = this.target;
        switch (this.type) {
            case 2:
                FmSplashAdHelper fmSplashAdHelper = (FmSplashAdHelper) obj;
                ConcurrencyLogger.info("splashAd", "onBiddingWrapperAdClose", fmSplashAdHelper.sceneName);
                // Close and show error both call PlayerFlags.reset. The display path is the one
                // that sets adDisplaying and pausedForAd.
                PlayerFlags.reset();
                if (!fmSplashAdHelper.loadFinished.get()) {
                    FmSplashAdHelper.cancelLoadJob(fmSplashAdHelper);
                    SplashAdStatusHandler splashAdStatusHandler = fmSplashAdHelper.listener;
                    if (splashAdStatusHandler != null) {
                        splashAdStatusHandler.invoke(FMSplashAdLoadStatus.SHOW_CLOSED);
                    }
                }
                fmSplashAdHelper.destroy();
                return;
            default:
                return;
        }
    }

    @Override
    public void onBiddingWrapperAdDisplay(BiddingIntermediateMaterialBean biddingIntermediateMaterialBean) {
        Object obj = this.target;
        switch (this.type) {
            case 2:
                FmSplashAdHelper fmSplashAdHelper = (FmSplashAdHelper) obj;
                ConcurrencyLogger.info("splashAd", "onBiddingWrapperAdDisplay", fmSplashAdHelper.sceneName);
                // Marks an ad as on screen and records whether global audio was playing. Playback
                // is paused only in that case, so pausedForAd tells whether this call paused it.
                PlayerFlags.adDisplaying.set(true);
                boolean isPlaying = GlobalAudioPlayer.isPlaying();
                PlayerFlags.pausedForAd.set(isPlaying);
                if (isPlaying) {
                    GlobalAudioPlayer.pausePlayback();
                }
                // Unlike close and show error, display does not destroy the helper; it only
                // reports SHOW_SUCCEED while the load is unfinished.
                if (!fmSplashAdHelper.loadFinished.get()) {
                    FmSplashAdHelper.cancelLoadJob(fmSplashAdHelper);
                    SplashAdStatusHandler splashAdStatusHandler = fmSplashAdHelper.listener;
                    if (splashAdStatusHandler != null) {
                        splashAdStatusHandler.invoke(FMSplashAdLoadStatus.SHOW_SUCCEED);
                    }
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void onBiddingWrapperAdShowError(BiddingIntermediateMaterialBean biddingIntermediateMaterialBean) {
        Object obj = this.target;
        switch (this.type) {
            case 2:
                FmSplashAdHelper fmSplashAdHelper = (FmSplashAdHelper) obj;
                ConcurrencyLogger.info("splashAd", "onBiddingWrapperAdShowError", fmSplashAdHelper.sceneName);
                PlayerFlags.reset();
                // Same guard as the other splash events: SHOW_FAILED reaches the listener only
                // while loading is unfinished, but the helper is destroyed either way.
                if (!fmSplashAdHelper.loadFinished.get()) {
                    FmSplashAdHelper.cancelLoadJob(fmSplashAdHelper);
                    SplashAdStatusHandler splashAdStatusHandler = fmSplashAdHelper.listener;
                    if (splashAdStatusHandler != null) {
                        splashAdStatusHandler.invoke(FMSplashAdLoadStatus.SHOW_FAILED);
                    }
                }
                fmSplashAdHelper.destroy();
                return;
            default:
                return;
        }
    }
}
