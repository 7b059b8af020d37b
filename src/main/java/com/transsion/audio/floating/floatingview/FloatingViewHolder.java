package com.transsion.audio.floating.floatingview;

/**
 * Wraps one FloatingView, fixed at construction and never reassigned.
 */
public final class FloatingViewHolder implements FloatingViewContract {
    public final FloatingView floatingView;

    public FloatingViewHolder(FloatingView floatingView) {
        this.floatingView = floatingView;
    }

    /**
     * A click on the ring pauses a playing player and starts it otherwise, as the media buttons do.
     */
    @Override
    public void onPlayPause() {
        floating.view.state.MediaPlayer2 player = FloatingViewManager.player;
        if (player != null && player.isPlaying()) {
            player.pause();
            FloatingViewManager.INSTANCE.pause();
        } else {
            if (player != null) {
                player.play();
            }
            FloatingViewManager.INSTANCE.play();
        }
    }
}
