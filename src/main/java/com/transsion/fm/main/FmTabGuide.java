/*
 * Keeps the tab guide view as a weak reference, together with a main-thread handler and a delayed
 * runnable used as its timeout. getAttachedGuideView clears this state when the view is gone or
 * detached. dismiss fades the view out over 300 ms and records in MMKV that the guide was shown.
 * GuideDismissTask then removes the view and runs the stored dialog callback.
 */
package com.transsion.fm.main;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import com.transsion.fm.main.dialog.DismissResumeCallback;
import app.dispatch2.MaintenanceTask;
import app.media4.MmkvProvider;

public abstract class FmTabGuide {
    public static DismissResumeCallback guideDialog;
    /**
     * The reference is weak, so a guide whose screen is destroyed can still be collected.
     */
    public static WeakReference guideView;
    public static final Handler handler = new Handler(Looper.getMainLooper());
    public static final MaintenanceTask hideRunnable = new MaintenanceTask(7);

    public static View getAttachedGuideView() {
        View view;
        Reference reference = guideView;
        if (reference == null || (view = (View) reference.get()) == null) {
            return null;
        }
        if (view.isAttachedToWindow()) {
            return view;
        }
        // A detached view is forgotten and its pending timeout cancelled, so the runnable does not
        // fire for a view no longer on screen.
        guideView = null;
        handler.removeCallbacks(hideRunnable);
        return null;
    }

    public static final void dismiss() {
        View attachedGuideView = getAttachedGuideView();
        if (attachedGuideView == null) {
            return;
        }
        handler.removeCallbacks(hideRunnable);
        guideView = null;
        // The flag is written before the fade starts, so it is set even if the animation does not
        // complete.
        MmkvProvider.getMmkv().putBoolean("key_fm_tab_guide_shown", true);
        attachedGuideView.animate().alpha(0.0f).setDuration(300L).withEndAction(new GuideDismissTask(0, attachedGuideView)).start();
    }
}
