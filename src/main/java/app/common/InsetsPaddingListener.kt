/*
 * Pads the bottom of a container so content sits above the navigation bar or gesture area. On
 * every insets pass it clears the attached view's own padding and passes the insets on unconsumed.
 */
package app.common

import android.view.View
import android.view.ViewGroup
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

/**
 * 把导航栏（或手势区）的底部 inset 作为底部 padding 应用到 [target] 或其第一个子 ViewGroup 上；
 * 两者都为 0 时退回 [minPadding]。各 [style] 的逻辑相同。
 */
class InsetsPaddingListener(
    val target: View,
    val minPadding: Int,
    val style: Int,
) : OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(
        view: android.view.View,
        windowInsetsCompat: androidx.core.view.WindowInsetsCompat,
    ): androidx.core.view.WindowInsetsCompat {
        val insetsB = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.navigationBars())
        val insetsG = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.systemGestures())
        // The navigation bar inset is used first, then the gesture inset, then minPadding. A
        // negative minPadding is clamped to 0, which skips padding entirely.
        val insetBottom = (if (insetsB.bottom > 0) insetsB.bottom
        else if (insetsG.bottom > 0) insetsG.bottom
        else minPadding).takeIf { it > 0 } ?: 0
        view.setPadding(0, 0, 0, 0)
        if (insetBottom > 0) {
            val group = target as? ViewGroup
            // A ViewGroup target with children pads its first child, and only if that child is
            // itself a ViewGroup. A childless ViewGroup pads itself, and a target that is not a
            // ViewGroup is never padded.
            val vg = if (group != null && group.childCount > 0) group.getChildAt(0) as? ViewGroup else group
            if (vg != null) {
                val paddingLeft = vg.paddingLeft
                val paddingTop = vg.paddingTop
                val paddingRight = vg.paddingRight
                val paddingBottom = vg.paddingBottom
                // Padding only grows: an inset of 48 over an existing 16 gives 48, while an
                // existing 64 stays 64.
                val padding = if (paddingBottom < insetBottom) insetBottom else paddingBottom
                if (vg.paddingBottom != padding) {
                    vg.setPadding(paddingLeft, paddingTop, paddingRight, padding)
                }
            }
        }
        return windowInsetsCompat
    }
}
