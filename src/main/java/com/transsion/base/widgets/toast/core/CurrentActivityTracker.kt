/*
 * Keeps the currently resumed activity, which ToastHandler reads to choose an in-window toast over
 * a system toast.
 */
package com.transsion.base.widgets.toast.core

import android.app.Activity
import android.app.Application
import android.os.Bundle

class CurrentActivityTracker(val mode: Int) : Application.ActivityLifecycleCallbacks {

    var currentActivity: Activity? = null

    override fun onActivityResumed(activity: Activity) {
        // Each resume replaces the reference, so the most recently resumed activity wins.
        currentActivity = activity
    }

    override fun onActivityPaused(activity: Activity) {
        // The identity check stops a late pause of an older activity from clearing a newer resumed
        // one; the field stays null until the next resume.
        if (currentActivity === activity) currentActivity = null
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }
}
