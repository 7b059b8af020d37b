/*
 * Worker-thread half of the privacy check: it runs the remote version comparison off the main
 * thread, then posts the result and itself to the main handler as a PrivacyResultTask, which also
 * ends the worker thread.
 */
package com.transsion.privacy;

import android.app.FragmentManager;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.transsion.transsion_gdpr.GdprHelper;

public final class PrivacyCheckTask implements Runnable {
    /**
     * Holds the cancelable flag from showPrivacyIfNeeded, not the update result.
     */
    public final boolean force;
    public final Context context;
    public final GdprHelper.Listener callback;
    public final FragmentManager manager;
    public final Handler mainHandler;
    public final HandlerThread thread;

    public PrivacyCheckTask(Context context, Handler main, FragmentManager fm, boolean force, GdprHelper.Listener callback, HandlerThread thread) {
        this.context = context;
        this.mainHandler = main;
        this.manager = fm;
        this.force = force;
        this.callback = callback;
        this.thread = thread;
    }

    @Override
    public void run() {
        // This does a content provider query and may write preferences, which is why it runs here.
        boolean isUpdate = MarkPointUtil.isPrivacyUpdateRequired(this.context);
        this.mainHandler.post(new PrivacyResultTask(this, isUpdate));
    }
}
