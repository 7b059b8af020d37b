/*
 * Runnable posted for a ListenNowDialogFragment, with the action code fixed at construction. The
 * resume path does three things: it sets the fragment's resumePending flag, asks the auto-play
 * session for a delayed check, and posts the pager coordinator's hideGuideTask after one second.
 */
package com.transsion.fm.home.listennow;

import app.playback.session.Session;
import com.tencent.mmkv.MMKV;
import com.transsion.fm.home.listennow.core.PagerCoordinator;

public final class ListenNowAction2 implements Runnable {
    public final int action;
    public final ListenNowDialogFragment fragment;

    public ListenNowAction2(ListenNowDialogFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // 0 dismisses the dialog; any other action resumes playback and schedules the swipe guide.
        switch (this.action) {
            case 0:
                // The state-loss variant lets this run even after the fragment's state was saved,
                // where a plain dismiss would throw.
                this.fragment.dismissAllowingStateLoss();
                return;
            default:
                ListenNowDialogFragment dialogFragment = this.fragment;
                dialogFragment.resumePending = true;
                Session session = dialogFragment.autoPlayScheduler;
                if (session != null) {
                    session.scheduleDelayedCheck();
                }
                PagerCoordinator pagerCoordinator = dialogFragment.pagerController;
                // The count is read from the default MMKV store, where a missing key decodes as 0.
                // A fresh install therefore posts the task, and so does each later call until the
                // count reaches 3.
                if (pagerCoordinator != null && MMKV.defaultMMKV().decodeInt("listen_now_swipe_guide_shown_count") < 3) {
                    pagerCoordinator.handler.postDelayed(pagerCoordinator.hideGuideTask, 1000L);
                    return;
                }
                return;
        }
    }
}
