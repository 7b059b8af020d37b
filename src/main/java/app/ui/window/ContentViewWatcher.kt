/*
 * Ties a CompositeHolder to an activity's window. applySplashTheme applies a theme override and
 * watches the decor view for child additions and removals. bindToContent stores the provider in
 * state and swaps in a fresh pre-draw listener on the content view.
 */
package app.ui.window

import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import app.core.CompositeHolder
import app.ui.chip.ChipGroupListener
import com.transsion.fm.main.MainTabVisibilityProvider

class ContentViewWatcher(private val activity: AppCompatActivity) : CompositeHolder(activity) {

    val hierarchyListener = ChipGroupListener(this, activity)
    /**
     * Holds the last listener registered, so a repeated bindToContent removes it before adding a
     * new one.
     */
    var preDrawListener: ViewReadyPreDrawListener? = null

    override fun applySplashTheme() {
        val target = activity
        applyThemeOverride(target.theme, TypedValue())
        val decorView = target.window.decorView as ViewGroup
        decorView.setOnHierarchyChangeListener(hierarchyListener)
    }

    override fun bindToContent(provider: MainTabVisibilityProvider) {
        state = provider
        val contentView = activity.findViewById<View>(android.R.id.content)
        val observer = contentView.viewTreeObserver
        preDrawListener?.let { listener ->
            if (observer.isAlive) {
                observer.removeOnPreDrawListener(listener)
            }
        }
        val newListener = ViewReadyPreDrawListener(this, contentView, 1)
        preDrawListener = newListener
        observer.addOnPreDrawListener(newListener)
    }
}
