package com.cloud.tornetra.sdk

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.blankj.utilcode.util.Utils
import java.lang.ref.WeakReference
import java.util.LinkedList

/** Keeps the stack of the app's live activities, the latest on top, for the ad screens. */
object AdActivityManager {

    @JvmField
    val activityStack = ActivityStack()

    init {
        Utils.getApp().registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                activityStack.push(activity)
            }

            override fun onActivityStarted(activity: Activity) {}

            override fun onActivityResumed(activity: Activity) {}

            override fun onActivityPaused(activity: Activity) {}

            override fun onActivityStopped(activity: Activity) {}

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

            override fun onActivityDestroyed(activity: Activity) {
                activityStack.remove(activity)
            }
        })
    }

    /** Live activities held weakly, the latest created on top. */
    class ActivityStack {
        private val refs = LinkedList<WeakReference<Activity>>()

        /** The activity on top, or null when none is live. */
        val topActivityRef: WeakReference<Activity>?
            get() = synchronized(refs) {
                refs.removeAll { it.get() == null }
                refs.lastOrNull()
            }

        fun push(activity: Activity) {
            synchronized(refs) { refs.add(WeakReference(activity)) }
        }

        fun remove(activity: Activity) {
            synchronized(refs) { refs.removeAll { it.get() == null || it.get() === activity } }
        }
    }
}
