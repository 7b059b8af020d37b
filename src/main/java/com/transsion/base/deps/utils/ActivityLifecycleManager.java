/*
 * Tracks activities and app visibility from Android activity lifecycle callbacks, keeping all
 * state in static fields shared by every instance. Created activities are added to a list and
 * removed on destroy. Start and stop callbacks adjust a started-activity counter. When the counter
 * goes from 0 to 1, each foreground listener is passed to a LifecycleConsumer of kind 1. When it
 * goes from 1 to 0, each background listener is passed to one of kind 0. Resume callbacks hand the
 * resumed activity to the resume listeners.
 */
package com.transsion.base.deps.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.support.AppLogUtils;

import com.google.common.collect.KindConsumer;

import java.util.ArrayList;

public final class ActivityLifecycleManager implements Application.ActivityLifecycleCallbacks {
    /**
     * Created but not yet destroyed activities, in creation order; the contains check keeps each
     * activity in the list at most once.
     */
    public static final ArrayList activities = new ArrayList();
    /**
     * Started minus stopped activities. Example: A starts (1), B starts (2), A stops (1), so the
     * app stays in the foreground until B stops (0).
     */
    public static int frontActivityCount;

    /**
     * LifecycleConsumer kind 0 casts each element to LifecycleInitializerWrapper, so any other
     * element type throws ClassCastException.
     */
    public static final ArrayList backgroundListeners = new ArrayList();
    /**
     * LifecycleConsumer kind 1 casts each element to LifecycleInitializerHolder, so any other
     * element type throws ClassCastException.
     */
    public static final ArrayList foregroundListeners = new ArrayList();
    public static final ArrayList resumeListeners = new ArrayList();

    public static boolean isInForeground() {
        // True while at least one started activity has not yet been stopped.
        return frontActivityCount > 0;
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        ArrayList arrayList = activities;
        if (!arrayList.contains(activity)) {
            arrayList.add(activity);
        }
        AppLogUtils.logError("ActivityLifecycleManager", "onActivityCreated: " + activity, false);
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
        AppLogUtils.logError("ActivityLifecycleManager", "onActivityDestroyed sFrontActivityCount = " + frontActivityCount, false);
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityPaused(Activity activity) {
        AppLogUtils.logError("ActivityLifecycleManager", "onActivityPaused: " + activity, false);
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityResumed(final Activity activity) {
        AppLogUtils.logError("ActivityLifecycleManager", "onActivityResumed: " + activity, false);
        // KindConsumer, built with this activity, is applied to each resume listener in list order.
        resumeListeners.forEach(new KindConsumer(activity, 1));
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityStarted(Activity activity) {
        int i = frontActivityCount + 1;
        frontActivityCount = i;
        // Only the first start after an empty count notifies, so switching between activities of
        // the app does not re-fire foreground listeners.
        if (i == 1) {
            System.currentTimeMillis();
            foregroundListeners.forEach(new LifecycleConsumer(1));
        }
        AppLogUtils.logError("ActivityLifecycleManager", "onActivityStarted: " + activity, false);
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityStopped(Activity activity) {
        int i = frontActivityCount - 1;
        frontActivityCount = i;
        // Fires only when the last started activity stops, which requires every start callback to
        // be matched by a stop.
        if (i == 0) {
            System.currentTimeMillis();
            backgroundListeners.forEach(new LifecycleConsumer(0));
        }
        AppLogUtils.logError("ActivityLifecycleManager", "onActivityStopped: " + activity, false);
    }
}
