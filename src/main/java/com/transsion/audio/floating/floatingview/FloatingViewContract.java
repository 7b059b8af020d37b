package com.transsion.audio.floating.floatingview;

/**
 * What the play/pause ring tells its owner; FloatingViewHolder implements it.
 */
public interface FloatingViewContract {
    /** The ring was clicked. */
    void onPlayPause();
}
