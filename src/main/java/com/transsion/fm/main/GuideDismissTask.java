/*
 * Runs one of two guide steps, chosen by kind. Kind 0 is the end action of FmTabGuide.dismiss: it
 * detaches the faded view from its parent, then invokes and clears the stored guide dialog
 * callback. Any other kind restarts the 5-second timeout, but only while target is still the
 * attached guide view.
 */
package com.transsion.fm.main;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.transsion.fm.main.dialog.DismissResumeCallback;

public final class GuideDismissTask implements Runnable {
    // 0 removes the faded-out guide view; any other value restarts the auto-hide timer
    public final int kind;
    public final View target;

    public GuideDismissTask(int i, View view) {
        this.kind = i;
        this.target = view;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                View view = this.target;
                ViewParent parent = view.getParent();
                // A view already removed has no ViewGroup parent, so the removal is skipped but
                // the callback still runs.
                ViewGroup viewGroup = parent instanceof ViewGroup ? (ViewGroup) parent : null;
                if (viewGroup != null) {
                    viewGroup.removeView(view);
                }
                DismissResumeCallback dismissResumeCallback = FmTabGuide.guideDialog;
                if (dismissResumeCallback != null) {
                    dismissResumeCallback.invoke();
                }
                FmTabGuide.guideDialog = null;
                return;
            default:
                // Comparing against the currently attached view keeps a stale task from extending
                // the timeout of a newer guide.
                if (FmTabGuide.getAttachedGuideView() == this.target) {
                    FmTabGuide.handler.removeCallbacks(FmTabGuide.hideRunnable);
                    FmTabGuide.handler.postDelayed(FmTabGuide.hideRunnable, 5000L);
                    return;
                }
                return;
        }
    }
}
