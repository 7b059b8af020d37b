package app.context;

import com.transsion.audio.floating.mediasession.CountrySortComparator;
import com.transsion.fm.player.PlayerFunction;
import com.transsion.fm.player.PlayerSupplier;
import com.transsion.fm.player.PlayerUpdateHandler;
import com.transsion.fm.player.SubjectInfoUpdater;

/**
 * Holder for the player's collaborators. Every field is final and set once in the constructor,
 * with no null checks.
 */
public final class PlayerBundle {
    public final SubjectInfoUpdater player;
    public final PlayerUpdateHandler updateHandler;
    public final PlayerSupplier supplier;
    public final PlayerFunction function;
    public final CountrySortComparator mediaSessionCallback;
    public final PlayerUpdateHandler stateUpdateHandler;
    public final PlayerFunction stateFunction;
    public final PlayerUpdateHandler queueUpdateHandler;
    public final PlayerFunction queueFunction;
    public final PlayerFunction settingsFunction;
    public final PlayerUpdateHandler settingsUpdateHandler;
    public final PlayerFunction volumeFunction;

    /**
     * Several parameters share a type: four are PlayerUpdateHandler and five are PlayerFunction.
     * Swapped arguments still compile, so call sites must keep exactly this order.
     */
    public PlayerBundle(SubjectInfoUpdater player, PlayerUpdateHandler updateHandler, PlayerSupplier supplier, PlayerFunction function, CountrySortComparator mediaSessionCallback, PlayerUpdateHandler stateUpdateHandler, PlayerFunction stateFunction, PlayerUpdateHandler queueUpdateHandler, PlayerFunction queueFunction, PlayerFunction settingsFunction, PlayerUpdateHandler settingsUpdateHandler, PlayerFunction volumeFunction) {
        this.player = player;
        this.updateHandler = updateHandler;
        this.supplier = supplier;
        this.function = function;
        this.mediaSessionCallback = mediaSessionCallback;
        this.stateUpdateHandler = stateUpdateHandler;
        this.stateFunction = stateFunction;
        this.queueUpdateHandler = queueUpdateHandler;
        this.queueFunction = queueFunction;
        this.settingsFunction = settingsFunction;
        this.settingsUpdateHandler = settingsUpdateHandler;
        this.volumeFunction = volumeFunction;
    }

    // The names the page handlers use for the same collaborators (as the delegate factory fills
    // them): the play-state setter, the playlist mapping to media items, the hand-over of that list
    // to the view model, and the current episode index.

    // The page play handler's names: loading start (the loading play state), the page's
    // previous/next overrides and the subject's previous override.

    public PlayerSupplier getOnLoadStart() {
        return supplier;
    }

    public PlayerUpdateHandler getOnPageSelected() {
        return stateUpdateHandler;
    }

    public PlayerFunction getOnSubjectSelected() {
        return stateFunction;
    }

    public PlayerUpdateHandler getOnPageReady() {
        return queueUpdateHandler;
    }

    public PlayerSupplier getShowLoading() {
        return supplier;
    }

    // The names of a switch to another subject of the same page (the same collaborators as a
    // page being played).

    public SubjectInfoUpdater getOnSubjectSwitched() {
        return player;
    }

    public PlayerUpdateHandler getOnAlbumEpisodeChanged() {
        return updateHandler;
    }

    public PlayerUpdateHandler getOnPageDataUpdated() {
        return stateUpdateHandler;
    }

    public PlayerUpdateHandler getPreloadCallback() {
        return stateUpdateHandler;
    }

    public PlayerFunction getOnSubjectUpdated() {
        return stateFunction;
    }

    public PlayerUpdateHandler getOnSubjectReported() {
        return queueUpdateHandler;
    }

    public PlayerFunction getBuildPlaylist() {
        return queueFunction;
    }

    public PlayerFunction getUpdatePlaylist() {
        return settingsFunction;
    }

    public PlayerUpdateHandler getOnEpisodeSelected() {
        return settingsUpdateHandler;
    }

    public PlayerFunction getSetPlayMode() {
        return function;
    }

    public PlayerFunction getRecommendCallback() {
        return function;
    }

    public PlayerFunction getListMapper() {
        return queueFunction;
    }

    public PlayerFunction getBuildIndicator() {
        return queueFunction;
    }

    public PlayerFunction getListCallback() {
        return settingsFunction;
    }

    public PlayerFunction getOnIndicatorReady() {
        return settingsFunction;
    }

    public PlayerUpdateHandler getEpisodeCallback() {
        return settingsUpdateHandler;
    }

    public PlayerUpdateHandler getOnCurrentSubjectIndex() {
        return settingsUpdateHandler;
    }

    // The names the page navigation and the facade's callbacks use: the list handed to the view
    // model, the episode now playing, and the pager's page index (volumeFunction, the position step).

    public PlayerFunction getSubmitPlaylist() {
        return settingsFunction;
    }

    public PlayerUpdateHandler getOnEpisodeChanged() {
        return settingsUpdateHandler;
    }

    public PlayerFunction getOnIndexChanged() {
        return volumeFunction;
    }

    public PlayerFunction getOnSequenceUpdated() {
        return volumeFunction;
    }
}
