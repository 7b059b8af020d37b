/*
 * Takes a Boolean and, only when it is true, posts a CollapseStateRunnable to the view. That makes
 * HighlightsAdapter.updateFavorite run later on the view's queue for the stored key. False posts
 * nothing, and every call returns UnitValue.INSTANCE.
 */
package com.transsion.fm.radio.detail.adapter;

import android.view.View;

import common.UnitValue;
import functions.UnaryFunction;

public final class CollapseStateCallback implements UnaryFunction {
    // Selects which state this shared callback posts.
    public final int kind;

    public final View view;

    public final HighlightsAdapter target;

    public final String key;

    public CollapseStateCallback(View view, HighlightsAdapter target, String key, int kind) {
        this.kind = kind;
        this.view = view;
        this.target = target;
        this.key = key;
    }

    @Override
    public final Object invoke(Object arg0) {
        int kind = this.kind;
        // A null argument throws NullPointerException here and a non-Boolean one throws
        // ClassCastException.
        boolean z = ((Boolean) arg0).booleanValue();
        switch (kind) {
            case 0:
                if (z) {
                    // Kind 0 posts runnable kind 1, which passes false to updateFavorite; the
                    // default posts kind 0, which passes true.
                    this.view.post(new CollapseStateRunnable(this.target, this.key, 1));
                }
                return UnitValue.INSTANCE;
            default:
                if (z) {
                    this.view.post(new CollapseStateRunnable(this.target, this.key, 0));
                }
                return UnitValue.INSTANCE;
        }
    }
}
