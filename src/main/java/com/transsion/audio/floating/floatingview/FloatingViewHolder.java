package com.transsion.audio.floating.floatingview;

/**
 * Wraps one FloatingView, fixed at construction and never reassigned.
 */
public final class FloatingViewHolder implements FloatingViewContract {
    public final FloatingView floatingView;

    public FloatingViewHolder(FloatingView floatingView) {
        this.floatingView = floatingView;
    }
}
