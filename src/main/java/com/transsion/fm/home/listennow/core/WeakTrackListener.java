/*
 * Adapts an ItemCheck to the StatePolicy interface without keeping it alive. The reference is
 * weak, so once the listener is collected the forwarding calls are skipped.
 */
package com.transsion.fm.home.listennow.core;

import app.item.check.ItemCheck;
import app.player.ui.PlayerUiState;
import controls.StatePolicy;

import java.lang.ref.WeakReference;

// Holds the listener weakly and forwards only two of its callbacks; every callback reports true.
public final class WeakTrackListener implements StatePolicy {
    /**
     * Cleared by the garbage collector when nothing else references the listener, after which
     * get() returns null.
     */
    public final WeakReference<ItemCheck> listenerRef;

    public WeakTrackListener(ItemCheck listener) {
        this.listenerRef = new WeakReference<>(listener);
    }

    @Override
    public final boolean canApply(PlayerUiState track, boolean flag) {
        return true;
    }

    @Override
    public final boolean isEmpty(PlayerUiState track) {
        return true;
    }

    @Override
    public final boolean isLocked(PlayerUiState track) {
        ItemCheck itemCheck = this.listenerRef.get();
        if (itemCheck != null) {
            // The listener's return value is discarded. The answer to the caller does not depend
            // on it.
            itemCheck.isLocked(track);
        }
        return true;
    }

    @Override
    public final boolean isSelected(PlayerUiState track) {
        return true;
    }

    @Override
    public final boolean isSupported(PlayerUiState track) {
        ItemCheck itemCheck = this.listenerRef.get();
        if (itemCheck != null) {
            // Same pattern as isLocked: forward only if the listener is still alive, and ignore
            // its result.
            itemCheck.isSupported(track);
        }
        return true;
    }

    @Override
    public final boolean isVisible(PlayerUiState track) {
        return true;
    }

    @Override
    public final boolean matches(String id, PlayerUiState track) {
        return true;
    }
}
