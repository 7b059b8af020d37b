package unnamed

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference

/**
 * Keeps the stack of the app's open screens: every activity is added when created and removed when
 * destroyed (through the lifecycle callbacks that [AppContext.setContext] registers, and through
 * the screens that add themselves before their own onCreate). A count of 1 means the current screen
 * was opened on its own (from a deep link, a push or a widget), so leaving it has to bring up the
 * main screen instead of just closing.
 */
object AppLaunchState {
    private class Entry(activity: Activity, val type: Class<*>) {
        val activity = WeakReference(activity)
    }

    private val stack = ArrayList<Entry>()

    @JvmStatic
    fun register(application: Application) {
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                addActivity(activity, activity.javaClass)
            }

            override fun onActivityStarted(activity: Activity) {}

            override fun onActivityResumed(activity: Activity) {}

            override fun onActivityPaused(activity: Activity) {}

            override fun onActivityStopped(activity: Activity) {}

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

            override fun onActivityDestroyed(activity: Activity) {
                removeActivity(activity)
            }
        })
    }

    @JvmStatic
    @Synchronized
    fun addActivity(activity: Activity, type: Class<*>) {
        prune()
        if (stack.none { it.activity.get() === activity }) {
            stack.add(Entry(activity, type))
        }
    }

    @JvmStatic
    @Synchronized
    fun removeActivity(activity: Activity) {
        stack.removeAll { it.activity.get() == null || it.activity.get() === activity }
    }

    @JvmStatic
    fun onActivityCreate(activity: Activity, type: Class<*>) = addActivity(activity, type)

    @JvmStatic
    fun onActivityDestroy(activity: Activity) = removeActivity(activity)

    /** The screen opened last that is still open, or null. */
    @JvmStatic
    @Synchronized
    fun topActivity(): Activity? {
        prune()
        return stack.lastOrNull()?.activity?.get()
    }

    @JvmStatic
    @Synchronized
    fun getActivityCount(): Int {
        prune()
        return stack.size
    }

    @JvmStatic
    fun getLaunchType(): Int = getActivityCount()

    @JvmStatic
    fun getLaunchMode(): Int = getActivityCount()

    @JvmStatic
    fun getLaunchState(): Int = getActivityCount()

    /** The number of open screens, as [getActivityCount]. */
    @JvmStatic
    val state: Int
        get() = getActivityCount()

    private fun prune() {
        stack.removeAll { it.activity.get() == null }
    }
}
