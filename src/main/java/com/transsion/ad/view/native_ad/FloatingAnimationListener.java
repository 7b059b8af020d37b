/*
 * When an animation ends, writes the scale given at construction into the view's currentScale
 * field. The start and repeat callbacks leave the view untouched. Both index values do the same
 * thing, so the index does not change the outcome.
 */
package com.transsion.ad.view.native_ad;

import android.view.animation.Animation;

public final class FloatingAnimationListener implements Animation.AnimationListener {
    public final int index;
    public final BiddingFloatingIrregularAnimationView view;
    /**
     * Captured once, so every end event this listener gets writes this same value to the view.
     */
    public final float scale;

    public FloatingAnimationListener(BiddingFloatingIrregularAnimationView biddingFloatingIrregularAnimationView, float f10, int i10) {
        this.index = i10;
        this.view = biddingFloatingIrregularAnimationView;
        this.scale = f10;
    }

    private final void handleAnimationBegin(Animation animation) {
    }

    private final void handleAnimationFinish(Animation animation) {
    }

    private final void handleAnimationEvent(Animation animation) {
    }

    private final void handleAnimationCancel(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationEnd(Animation animation) {
        // Case 0 and the default branch write the same value to the same field.
        switch (this.index) {
            case 0:
                this.view.currentScale = this.scale;
                return;
            default:
                this.view.currentScale = this.scale;
                return;
        }
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationRepeat(Animation animation) {
        // A repeat does not write currentScale; only onAnimationEnd does.
        int currentIndex = this.index;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationStart(Animation animation) {
        int currentIndex = this.index;
    }
}
