/*
 * A one-shot lifecycle callback: it reacts only to the first MainActivity creation, after which it
 * is no longer registered, and it ignores every other lifecycle event.
 */
package com.google.firebase.messaging;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;
import android.os.Bundle;

import com.transsion.fm.deeplink.helper.LinkOpener;
import com.transsion.fm.main.MainActivity;

import deeplink.DeeplinkViewModel;

/**
 * Waits for the main screen a deep link started: once MainActivity is created, the link kept in
 * the view model (pendingUri) is opened from it, and the wait ends.
 */
public final class PendingDeeplinkOpener implements Application.ActivityLifecycleCallbacks {
    public final DeeplinkViewModel viewModel;

    public PendingDeeplinkOpener(DeeplinkViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (!(activity instanceof MainActivity)) {
            return;
        }
        // Unregistering first means a later MainActivity creation does not open the link again.
        activity.getApplication().unregisterActivityLifecycleCallbacks(this);
        Uri uri = viewModel.pendingUri;
        // The link is cleared before it is opened, so it is used once even though the view model
        // outlives this callback.
        viewModel.pendingUri = null;
        // With no pending link, the wait still ends and nothing opens.
        if (uri != null) {
            LinkOpener.INSTANCE.openLink(activity, uri, null);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
