/*
 * Provides a View with two roles, chosen by mode. In modes 0 and 1, draw clips everything the view
 * paints to a rounded rectangle, rebuilding the path at the current size on each draw. Mode 2 is
 * built with a host ViewGroup and a ProtectionRoot. On a configuration change it reads the host's
 * background color and, if that color differs from the stored hint, pushes it to every protection
 * in every registered group.
 */
package com.transsion.widgetslib.view.damping;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.insets.Protection;

import java.util.ArrayList;

import protection.ProtectionGroup;
import protection.ProtectionRoot;

public final class RoundClipView extends View {
    // 0 and 1 clip drawing to a rounded shape, 2 forwards the host background color to protections
    public final int mode;
    // Path for modes 0 and 1, host ViewGroup for mode 2
    public final Object pathOrGroup;
    // RectF for modes 0 and 1, ProtectionRoot for mode 2
    public final Object rectOrRoot;

    /**
     * This constructor allocates a fresh Path and RectF for any mode passed in. The three-argument
     * constructor is the one that sets mode 2.
     */
    public RoundClipView(Context context, int mode) {
        super(context);
        this.mode = mode;
        switch (mode) {
            case 1:
                this.pathOrGroup = new Path();
                this.rectOrRoot = new RectF();
                return;
            default:
                this.pathOrGroup = new Path();
                this.rectOrRoot = new RectF();
                return;
        }
    }

    @Override // android.view.View
    public final void draw(Canvas canvas) {
        switch (this.mode) {
            case 0:
            case 1:
                Path path = (Path) this.pathOrGroup;
                // The path is reset and rebuilt on each draw, so a change in size is picked up
                // without any extra bookkeeping.
                path.reset();
                RectF rectF = (RectF) this.rectOrRoot;
                rectF.set(0.0f, 0.0f, getWidth(), getHeight());
                // Both corner radii are half the width. A 40x40 view gives a circle of radius 20,
                // and a 40x100 view gives a pill with semicircular ends.
                path.addRoundRect(rectF, getWidth() / 2.0f, getWidth() / 2.0f, Path.Direction.CCW);
                // Clipping comes before super.draw, so the background and all content are cut to
                // the rounded shape.
                canvas.clipPath(path);
                super.draw(canvas);
                return;
            default:
                super.draw(canvas);
                return;
        }
    }

    public RoundClipView(ProtectionRoot protectionRoot, Context context, ViewGroup viewGroup) {
        super(context);
        this.mode = 2;
        this.rectOrRoot = protectionRoot;
        this.pathOrGroup = viewGroup;
    }

    @Override // android.view.View, android.content.ComponentCallbacks
    public final void onConfigurationChanged(Configuration configuration) {
        int color;
        switch (this.mode) {
            case 2:
                // A null background or one that is not a ColorDrawable yields color 0.
                Drawable background = ((ViewGroup) this.pathOrGroup).getBackground();
                if (background instanceof ColorDrawable) {
                    color = ((ColorDrawable) background).getColor();
                } else {
                    color = 0;
                }
                ProtectionRoot protectionRoot = (ProtectionRoot) this.rectOrRoot;
                // An unchanged color stops here, so protections only receive a hint when it
                // actually changes.
                if (protectionRoot.colorHint == color) {
                    return;
                }
                protectionRoot.colorHint = color;
                ArrayList callbacks = protectionRoot.callbacks;
                // Groups are visited from last to first, and so are the protections within each
                // group. An empty callback or protection list is skipped by the index-below-zero
                // checks.
                int index = callbacks.size() - 1;
                if (index < 0) {
                    return;
                }
                while (true) {
                    int nextIndex = index - 1;
                    ArrayList protections = ((ProtectionGroup) callbacks.get(index)).protections;
                    int protectionIndex = protections.size() - 1;
                    if (protectionIndex >= 0) {
                        while (true) {
                            int nextProtectionIndex = protectionIndex - 1;
                            ((Protection) protections.get(protectionIndex)).dispatchColorHint(color);
                            if (nextProtectionIndex < 0) {
                                break;
                            } else {
                                protectionIndex = nextProtectionIndex;
                            }
                        }
                    }
                    if (nextIndex < 0) {
                        return;
                    }
                    index = nextIndex;
                }
            // Modes 0 and 1 defer to the View behavior. Mode 2 returns without calling super.
            default:
                super.onConfigurationChanged(configuration);
                return;
        }
    }
}
