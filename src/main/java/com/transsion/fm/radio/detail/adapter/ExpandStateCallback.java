/*
 * Takes a Boolean and, only when it is true, posts an ExpandStateRunnable to the view so
 * ColumnsAdapter.updateFavorite runs later on the view's queue for the stored key. False posts
 * nothing, and the result is always UnitValue.INSTANCE.
 */
package com.transsion.fm.radio.detail.adapter;

import android.view.View;

import common.UnitValue;
import functions.UnaryFunction;

public final class ExpandStateCallback implements UnaryFunction {
    // Selects which state this shared callback posts.
    public final int kind;

    public final View view;

    public final ColumnsAdapter target;

    public final String key;

    public ExpandStateCallback(View view, ColumnsAdapter target, String key, int kind) {
        this.kind = kind;
        this.view = view;
        this.target = target;
        this.key = key;
    }

    @Override
    public final Object invoke(Object arg0) {
        int kind = this.kind;
        boolean z = ((Boolean) arg0).booleanValue();
        switch (kind) {
            case 0:
                if (z) {
                    // Kind numbers pass through unchanged: kind 0 leads to updateFavorite with
                    // false, the default to kind 1 and true.
                    this.view.post(new ExpandStateRunnable(this.target, this.key, 0));
                }
                return UnitValue.INSTANCE;
            default:
                if (z) {
                    this.view.post(new ExpandStateRunnable(this.target, this.key, 1));
                }
                return UnitValue.INSTANCE;
        }
    }
}
