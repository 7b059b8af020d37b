package com.transsion.audio.floating.floatingview;

/**
 * Marker interface with no members; FloatingViewHolder implements it.
 */
public interface FloatingViewContract {
}
