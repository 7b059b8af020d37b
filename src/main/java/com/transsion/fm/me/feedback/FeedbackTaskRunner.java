/*
 * Runnable for FeedbackActivity whose $r8$classId picks the task. 0 shows the
 * common_uploading_failed toast and calls cleanupLoading, but only while the loading dialog is
 * showing. 1 smooth-scrolls the scroll view toward y 10000. Any other id installs the activity's
 * sendListener as the scroll view's scroll-change listener.
 */
package com.transsion.fm.me.feedback;

import android.app.Dialog;

import androidx.fragment.app.DialogFragment;

import com.transsion.baseui.resource.R;

import app.me.binding.ActivityFeedbackBinding;

import app.registry.Registry;

public final class FeedbackTaskRunner implements Runnable {
    public final int $r8$classId;
    public final FeedbackActivity activity;

    public FeedbackTaskRunner(FeedbackActivity feedbackActivity, int classId) {
        this.$r8$classId = classId;
        this.activity = feedbackActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        FeedbackActivity feedbackActivity = this.activity;
        switch (this.$r8$classId) {
            case 0:
                {
                    DialogFragment dialogFragment = feedbackActivity.loadingDialog;
                    if (dialogFragment != null) {
                        Dialog dialog = dialogFragment.getDialog();
                        // If there is no dialog fragment, no dialog, or a hidden dialog, nothing
                        // happens.
                        if (dialog != null && dialog.isShowing()) {
                            Registry.store.showToast(R.string.common_uploading_failed);
                            feedbackActivity.cleanupLoading();
                        }
                    }
                    return;
                }
            case 1:
                {
                    int stable = FeedbackActivity.$stable;
                    ((ActivityFeedbackBinding) feedbackActivity.getBinding()).scrollView.smoothScrollTo(0, 10000);
                    return;
                }
            default:
                {
                    int stable = FeedbackActivity.$stable;
                    ((ActivityFeedbackBinding) feedbackActivity.getBinding()).scrollView.setOnScrollChangeListener(feedbackActivity.sendListener);
                    return;
                }
        }
    }
}
