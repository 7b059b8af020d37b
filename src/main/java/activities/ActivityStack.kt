package activities

import com.transsion.base.deps.utils.ActivityLifecycleManager

/** The app's live activities, oldest first, as ActivityLifecycleManager tracks them. */
object ActivityStack {
    @JvmStatic
    val activities: List<Any?>
        get() = ActivityLifecycleManager.activities as List<Any?>
}
