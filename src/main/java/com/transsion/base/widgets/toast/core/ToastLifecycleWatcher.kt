/*
 * Hides the toast tied to a tracked activity when that activity pauses or is destroyed; on destroy
 * it also detaches itself and forgets the activity. The currentActivity and toastController fields
 * are set from outside, and only events for that exact activity instance act. Both mode branches
 * cast to the same ToastImpl class.
 */
package com.transsion.base.widgets.toast.core

import android.app.Activity
import android.app.Application
import android.os.Build
import android.os.Bundle
import com.transsion.base.widgets.toast.core.ToastImpl
import com.transsion.base.widgets.toast.core.ToastImpl as ShortTvToastImpl

/**
 * Watches for activity lifecycle events to handle toast show/hide tied to activity state.
 */
class ToastLifecycleWatcher(val mode: Int) : Application.ActivityLifecycleCallbacks {
    @JvmField var currentActivity: Activity? = null
    @JvmField var toastController: Any? = null

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {
        if (currentActivity === activity) {
            when (mode) {
                // A null controller, as after unregister, turns the hide into a no-op.
                0 -> (toastController as ToastImpl?)?.scheduleHide()
                else -> (toastController as ShortTvToastImpl?)?.scheduleHide()
            }
        }
    }

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        if (currentActivity === activity) {
            when (mode) {
                0 -> (toastController as ToastImpl?)?.scheduleHide()
                else -> (toastController as ShortTvToastImpl?)?.scheduleHide()
            }
            // Unregister runs before currentActivity is cleared because it needs the activity to
            // know where to detach.
            unregister()
            currentActivity = null
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    /**
     * Clears the toast controller and unregisters these callbacks from the current activity.
     */
    fun unregister() {
        toastController = null
        val activity = currentActivity
        if (activity != null) {
            // From Android 10, callbacks can be registered on the activity itself; removal takes
            // effect only on the same object the callbacks were added to.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                activity.unregisterActivityLifecycleCallbacks(this)
            } else {
                activity.application.unregisterActivityLifecycleCallbacks(this)
            }
        }
    }
}
