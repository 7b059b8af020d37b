package com.daldalia.xradio.home.activity

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.daldalia.xradio.core.MainApp

/**
 * Follows whether the app is in the foreground while the main screen lives: when its last
 * visible screen stops the app's background flag is set, and cleared when a screen starts again.
 */
object AppLifecycleObserver : Application.ActivityLifecycleCallbacks {
    private var started = 0
    private var registered = false

    fun register(app: MainApp) {
        if (!registered) {
            app.registerActivityLifecycleCallbacks(this)
            registered = true
        }
    }

    fun unregister(app: MainApp) {
        if (registered) {
            app.unregisterActivityLifecycleCallbacks(this)
            registered = false
            started = 0
        }
    }

    override fun onActivityStarted(activity: Activity) {
        if (started++ == 0) {
            MainApp.getInstance().swapBackgroundFlag(false)
        }
    }

    override fun onActivityStopped(activity: Activity) {
        if (started > 0 && --started == 0) {
            MainApp.getInstance().swapBackgroundFlag(true)
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
