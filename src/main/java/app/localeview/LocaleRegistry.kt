package app.localeview

import android.app.Activity
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import app.locale.LocaleState

/**
 * The open activities' locale states, keyed by activity hash; waitChangedCount counts the
 * activities still waiting for a language change, currentKey names the one in front.
 */
class LocaleRegistry {
    val states = SparseArray<LocaleState?>()
    var waitChangedCount = 0
    var currentKey: Long? = null

    /** Redraws the activity's content in its current locale. */
    fun refresh(activity: Activity) {
        val content: View? = activity.window?.decorView?.findViewById(android.R.id.content)
        if (content != null) refreshViews(content)
    }

    companion object {
        /** Lays out and redraws a view tree again, after the resources took the new locale. */
        @JvmStatic
        fun refreshViews(view: View) {
            if (view is ViewGroup) {
                for (i in 0 until view.childCount) refreshViews(view.getChildAt(i))
            }
            view.requestLayout()
            view.invalidate()
        }
    }
}
