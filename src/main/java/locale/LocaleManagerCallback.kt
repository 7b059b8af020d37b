package locale

import android.app.Activity
import android.util.SparseArray
import android.view.View
import app.locale.LocaleState
import app.localeview.LocaleRegistry

/**
 * The open activities' locale states as the language manager reads them, kept in a
 * [LocaleRegistry]: the states by activity key, the count of activities still waiting for a
 * change, the key of the activity in front, and redrawing an activity or a view tree.
 */
class LocaleManagerCallback(val registry: LocaleRegistry = LocaleRegistry()) {
    val localeStates: SparseArray<LocaleState?>
        get() = registry.states

    var waitChangedCount: Int
        get() = registry.waitChangedCount
        set(value) {
            registry.waitChangedCount = value
        }

    val currentActivityKey: Int?
        get() = registry.currentKey?.toInt()

    fun updateActivity(activity: Activity) = registry.refresh(activity)

    companion object {
        @JvmStatic
        fun refreshView(view: View) = LocaleRegistry.refreshViews(view)
    }
}
