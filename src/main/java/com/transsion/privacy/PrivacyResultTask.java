/*
 * Main-thread half of the privacy check: it either marks TrackManager as agreed or prepares
 * tracking and shows the dialog, then stops the worker thread.
 */
package com.transsion.privacy;

import com.transsion.transsion_gdpr.GdprHelper;

import unnamed.TrackManager;

public class PrivacyResultTask implements Runnable {
    public final PrivacyCheckTask task;
    /**
     * The update result from PrivacyCheckTask; true shows the dialog whatever the stored flag
     * says.
     */
    public final boolean force;

    public PrivacyResultTask(PrivacyCheckTask task, boolean force) {
        this.task = task;
        this.force = force;
    }

    @Override
    public void run() {
        if (!this.force && MarkPointUtil.hasAgreedPrivacy(this.task.context)) {
            TrackManager.getInstance().setPrivacyAgreed(true);
        } else {
            TrackManager.getInstance().setPrivacyAgreed(false);
            TrackManager.getInstance().prepare();
            // A callback set through showPrivacyAgreement is kept; only a missing one is replaced.
            if (GdprHelper.getCallback() == null) {
                GdprHelper.setCallback(new MarkPointUtil.NoOpPrivacyCallback());
            }
            GdprHelper.showDialog(this.task.manager, this.task.force, this.task.callback);
        }

        this.task.thread.quitSafely();
    }
}
