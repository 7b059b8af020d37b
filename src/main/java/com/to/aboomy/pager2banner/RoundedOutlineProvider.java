package com.to.aboomy.pager2banner;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Outline of a view with rounded corners of the given radius in pixels; kind 1 rounds all four
 * corners over the view's whole bounds.
 */
public final class RoundedOutlineProvider extends ViewOutlineProvider {
    public final int radius;
    public final int kind;

    public RoundedOutlineProvider(int radius, int kind) {
        this.radius = radius;
        this.kind = kind;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
    }
}
