package app.ui.chip

import android.graphics.Rect
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.window.SplashScreenView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import app.ui.window.ContentViewWatcher
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import insets.InsetsCompat
import java.util.HashMap
import java.util.HashSet

/**
 * One class serves two roles, chosen by kind: chip-group bookkeeping or splash-screen watching.
 */
class ChipGroupListener : ViewGroup.OnHierarchyChangeListener {

    // Kind: 0 for a chip group, 1 for an activity whose splash screen is watched.
    val kind: Int
    // Node: the chip group, or the activity.
    val host: KeyEvent.Callback
    // Node: delegate listener for chip groups, or content-view watcher for splash screens.
    var listener: Any? = null

    constructor(chipGroup: ChipGroup) {
        this.kind = 0
        this.host = chipGroup
    }

    private fun ignoreChild(parent: View?, parent2: View?) {}

    constructor(contentViewWatcher: ContentViewWatcher, activity: AppCompatActivity) {
        this.kind = 1
        this.listener = contentViewWatcher
        this.host = activity
    }

    override fun onChildViewAdded(parent: View?, child: View?) {
        when (kind) {
            0 -> {
                // ChipGroup keeps its own chip bookkeeping (its checkable group is internal to material).
                // The delegate is told about every child, Chip or not, after the group's own
                // bookkeeping.
                val listener = listener as ViewGroup.OnHierarchyChangeListener?
                listener?.onChildViewAdded(parent, child)
            }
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
        if (kind != 0) return
        val listener = listener as ViewGroup.OnHierarchyChangeListener?
        listener?.onChildViewRemoved(parent, child)
    }
}
