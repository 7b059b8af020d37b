package ui

import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.DecelerateInterpolator
import androidx.fragment.app.Fragment

/**
 * Slides the listen-now sheet in once it has its size: it starts one sheet height below its place
 * and rises over 300 ms, the reverse of the dismiss slide. Runs once, then removes itself.
 */
class SheetLayoutListener(
    private val sheet: View,
    private val fragment: Fragment,
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        val height = sheet.height
        // No size yet: wait for the next layout pass.
        if (height <= 0) return
        sheet.viewTreeObserver.removeOnGlobalLayoutListener(this)
        if (!fragment.isAdded) return
        sheet.translationY = height.toFloat()
        sheet.animate()
            .translationY(0f)
            .setDuration(300L)
            .setInterpolator(DecelerateInterpolator(1.5f))
            .start()
    }
}
