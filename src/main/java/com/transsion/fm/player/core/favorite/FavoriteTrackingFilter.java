/*
 * Wraps another ItemCheck and forwards every check to it, or answers true for every check when no
 * delegate is given. The isEmpty check also copies the current media id and favorite flag, with a
 * timestamp, onto an AudioPlayerFavoriteSyncer. The syncer is held weakly, so the filter does not
 * keep it reachable; once it is collected, isEmpty only forwards.
 */
package com.transsion.fm.player.core.favorite;

import android.os.SystemClock;

import app.item.check.ItemCheck;
import app.player.ui.PlayerUiState;

import java.lang.ref.WeakReference;

public final class FavoriteTrackingFilter implements ItemCheck {
    /**
     * Must hold an AudioPlayerFavoriteSyncer, since isEmpty casts what it returns to that type.
     */
    public final WeakReference infoRef;
    /**
     * May be null, in which case every check passes.
     */
    public final ItemCheck delegate;

    public FavoriteTrackingFilter(WeakReference weakReference, ItemCheck itemCheck) {
        this.infoRef = weakReference;
        this.delegate = itemCheck;
    }

    @Override
    public final boolean isSupported(PlayerUiState playerUiState) {
        ItemCheck itemCheck = this.delegate;
        // With no delegate the answer is true, the same permissive default every other check uses.
        return itemCheck != null ? itemCheck.isSupported(playerUiState) : true;
    }

    @Override
    public final boolean matches(String str, PlayerUiState playerUiState) {
        ItemCheck itemCheck = this.delegate;
        return itemCheck != null ? itemCheck.matches(str, playerUiState) : true;
    }

    @Override
    public final boolean isVisible(PlayerUiState playerUiState) {
        ItemCheck itemCheck = this.delegate;
        return itemCheck != null ? itemCheck.isVisible(playerUiState) : true;
    }

    @Override
    public final boolean isLocked(PlayerUiState playerUiState) {
        ItemCheck itemCheck = this.delegate;
        return itemCheck != null ? itemCheck.isLocked(playerUiState) : true;
    }

    @Override
    public final boolean canApply(PlayerUiState playerUiState, boolean z) {
        ItemCheck itemCheck = this.delegate;
        return itemCheck != null ? itemCheck.canApply(playerUiState, z) : true;
    }

    @Override
    public final boolean isSelected(PlayerUiState playerUiState) {
        ItemCheck itemCheck = this.delegate;
        return itemCheck != null ? itemCheck.isSelected(playerUiState) : true;
    }

    @Override
    public final boolean isEmpty(PlayerUiState playerUiState) {
        // Records the latest state on the syncer, if it is still alive.
        AudioPlayerFavoriteSyncer audioPlayerFavoriteSyncer = (AudioPlayerFavoriteSyncer) this.infoRef.get();
        if (audioPlayerFavoriteSyncer != null) {
            // elapsedRealtime counts milliseconds since boot, including sleep, so the stored time
            // is unaffected by wall-clock changes.
            audioPlayerFavoriteSyncer.lastUpdateTime = SystemClock.elapsedRealtime();
            String str = playerUiState.getMediaId();
            if (str == null) {
                // A null media id is stored as an empty string, so the syncer's mediaId field is
                // never set to null here.
                str = "";
            }
            audioPlayerFavoriteSyncer.mediaId = str;
            audioPlayerFavoriteSyncer.favorite = playerUiState.isFavorite();
        }
        // The syncer is updated before the delegate is asked, so the recording happens whatever
        // the delegate returns.
        ItemCheck itemCheck = this.delegate;
        return itemCheck != null ? itemCheck.isEmpty(playerUiState) : true;
    }
}
