package app.ui.chip

import android.graphics.Rect
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.window.SplashScreenView
import androidx.appcompat.app.AppCompatActivity
import app.ui.window.ContentViewWatcher
import insets.InsetsCompat

/**
 * One class serves two roles, chosen by kind: chip-group bookkeeping or splash-screen watching.
 */
class ChipGroupListener : ViewGroup.OnHierarchyChangeListener {

    // Kind: 1, an activity whose splash screen is watched (the chip-group role, kind 0, was unused).
    val kind: Int
    // Node: the chip group, or the activity.
    val host: KeyEvent.Callback
    // Node: delegate listener for chip groups, or content-view watcher for splash screens.
    var listener: Any? = null

    private fun ignoreChild(parent: View?, parent2: View?) {}

    constructor(contentViewWatcher: ContentViewWatcher, activity: AppCompatActivity) {
        this.kind = 1
        this.listener = contentViewWatcher
        this.host = activity
    }

    override fun onChildViewAdded(parent: View?, child: View?) {
        when (kind) {
            1 -> {
                if (child is SplashScreenView) {
                    (listener as ContentViewWatcher).javaClass
                    // Measures the splash screen's system window insets, then stops watching the decor view.
                    val insets = InsetsCompat.newBuilder().build()
                    val rect = Rect(Int.MIN_VALUE, Int.MIN_VALUE, Int.MAX_VALUE, Int.MAX_VALUE)
                    if (insets == child.getRootView().computeSystemWindowInsets(insets, rect)) {
                        rect.isEmpty()
                    }
                    ((host as AppCompatActivity).getWindow().getDecorView() as ViewGroup).setOnHierarchyChangeListener(null)
                }
            }
        }
    }

    override fun onChildViewRemoved(parent: View?, child: View?) {
        // The splash-screen kind ignores removals and forwards nothing.
    }
}
