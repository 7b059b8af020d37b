/*
 * Runnable tasks for a PagerCoordinator's swipe guide and page transformer, chosen by action code.
 * Action 0 highlights the current card, plays the guide animation and schedules action 2 three
 * seconds later. Action 2 stops the guide and increments the persisted shown count. Action 1
 * installs the card transformer and nudges the pager, and any other code replays the stored
 * animation while the guide view is visible.
 */
package com.transsion.fm.home.listennow.core;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.viewpager2.widget.ViewPager2;

import com.tencent.mmkv.MMKV;
import com.transsion.fm.home.listennow.ListenNowAdapter;

import app.support.AppLogUtils;

import logging.LogHelper;

public final class PagerCoordinatorAction implements Runnable {
    public final int action;
    public final PagerCoordinator coordinator;

    public PagerCoordinatorAction(PagerCoordinator coordinator, int action) {
        this.action = action;
        this.coordinator = coordinator;
    }

    @Override
    public final void run() {
        PagerCoordinator coordinator = this.coordinator;
        switch (this.action) {
            case 0:
                int currentItem = coordinator.pager.getCurrentItem();
                ListenNowAdapter listenNowAdapter = coordinator.adapter;
                // Marks the current page as selected in the adapter and rebinds only that item.
                listenNowAdapter.hasSelection = true;
                listenNowAdapter.selectedPosition = currentItem;
                listenNowAdapter.notifyItemChanged(currentItem);
                View view = coordinator.guideView;
                // Made visible but fully transparent, and placed at the same start offset the
                // slide animator begins from.
                view.setVisibility(0);
                view.setAlpha(0.0f);
                view.setTranslationX(com.blankj.utilcode.util.CommonUtils.c(60.0f));
                AppLogUtils.logError("PagerCoordinator", "start swipe guide animation", false);
                ObjectAnimator fadeIn = ObjectAnimator.ofFloat(view, "alpha", 0.0f, 1.0f);
                fadeIn.setDuration(300L);
                ObjectAnimator slideLeft = ObjectAnimator.ofFloat(view, "translationX",
                        com.blankj.utilcode.util.CommonUtils.c(60.0f), -(float) com.blankj.utilcode.util.CommonUtils.c(60.0f));
                slideLeft.setDuration(800L);
                slideLeft.setStartDelay(300L);
                slideLeft.setInterpolator(new DecelerateInterpolator());
                ObjectAnimator fadeOut = ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0.0f);
                fadeOut.setDuration(300L);
                fadeOut.setStartDelay(1100L);
                // Timeline within the set: fade in 0–300 ms, slide from the positive to the
                // negative offset 300–1100 ms, fade out 1100–1400 ms.
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(fadeIn, slideLeft, fadeOut);
                animatorSet.addListener(new GuideRepeatListener(coordinator));
                animatorSet.start();
                // Stored on the coordinator so the default branch can restart the same set later.
                coordinator.guideAnimator = animatorSet;
                // 3000 ms falls well after the 1400 ms set ends. Action 2 then stops the guide and
                // records one showing.
                view.postDelayed(new PagerCoordinatorAction(coordinator, 2), 3000L);
                return;
            case 1:
                coordinator.pager.setPageTransformer(new CardPageTransformer());
                ViewPager2 viewPager2 = coordinator.pager;
                int currentItem2 = viewPager2.getCurrentItem();
                // suppressed is true only across the two jumps and is reset right after them.
                coordinator.suppressed = true;
                // Moving one page ahead and back without animation leaves the pager on its
                // starting position. ViewPager2 clamps an index past the last page.
                viewPager2.setCurrentItem(currentItem2 + 1, false);
                viewPager2.setCurrentItem(currentItem2, false);
                coordinator.suppressed = false;
                return;
            case 2:
                coordinator.stopGuide();
                MMKV mmkv = MMKV.defaultMMKV();
                // decodeInt returns 0 for a missing key, so the first showing stores 1.
                // ListenNowAction2 stops posting hideGuideTask once this reaches 3.
                int shownCount = mmkv.decodeInt("listen_now_swipe_guide_shown_count") + 1;
                mmkv.encode("listen_now_swipe_guide_shown_count", shownCount);
                LogHelper.logWithValue(shownCount, "mark swipe guide shown: count=", "PagerCoordinator", false);
                return;
            default:
                View view2 = coordinator.guideView;
                // 0 is View.VISIBLE. The animator is null if action 0 never ran, and then nothing
                // replays.
                if (view2.getVisibility() == 0) {
                    view2.setAlpha(0.0f);
                    view2.setTranslationX(com.blankj.utilcode.util.CommonUtils.c(60.0f));
                    AnimatorSet animatorSet2 = coordinator.guideAnimator;
                    if (animatorSet2 != null) {
                        animatorSet2.start();
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
