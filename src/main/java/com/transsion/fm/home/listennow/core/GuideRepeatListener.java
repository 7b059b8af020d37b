package com.transsion.fm.home.listennow.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Ends of the swipe-guide animation: the guide plays again (PagerCoordinatorAction's default action)
 * for as long as its view is still visible; stopGuide hides the view, which ends the repeats.
 */
public final class GuideRepeatListener extends AnimatorListenerAdapter {
    public final PagerCoordinator coordinator;

    public GuideRepeatListener(PagerCoordinator coordinator) {
        this.coordinator = coordinator;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        coordinator.guideView.post(new PagerCoordinatorAction(coordinator, 3));
    }
}
