/*
 * Creates a GestureDetector for targetView and holds the state its PlayerGestureListener reads and
 * writes while a gesture runs. Mode 1 builds the listener in mode 1; every other mode builds it in
 * mode 0, with different arguments to the touch and double-tap helpers.
 */
package ui.click

import android.content.Context
import android.view.GestureDetector
import android.view.View
import androidx.core.view.n
import com.lxj.xpopup.photoview.k_2

class PlayerGestureController(val context: Context, val targetView: View, mode: Int) {
    val gestureDetector: GestureDetector

    /**
     * Set by the listener once a horizontal drag starts scrubbing.
     */
    var seeking = false
    /**
     * Set when a non-horizontal scroll begins on the left or right half.
     */
    var leftSideScroll = false
    var rightSideScroll = false

    /**
     * Seek state object that the listener casts according to its mode.
     */
    var target: Any? = null

    init {
        when (mode) {
            1 -> {
                val listener = PlayerGestureListener(this, 1)
                gestureDetector = GestureDetector(context, listener)
                targetView.setOnTouchListener(n(this, 7))
                gestureDetector.setOnDoubleTapListener(k_2(this, 2))
            }
            else -> {
                val listener = PlayerGestureListener(this, 0)
                gestureDetector = GestureDetector(context, listener)
                targetView.setOnTouchListener(n(this, 5))
                gestureDetector.setOnDoubleTapListener(k_2(this, 1))
            }
        }
    }
}
