/*
 * A FrameLayout that slides between an expanded state and a shrunk state (moved along X by
 * dpToPx(68f) at 40% opacity); it animates only while visible and only when the state actually
 * changes.
 */
package com.transsion.fm.ad.homead.floatingad

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import util.dpToPx

class FloatingAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    private var isExpanded = true

    /** Slides the view back in and restores full opacity. */
    fun expand() {
        if (visibility != VISIBLE) return
        if (isExpanded) return
        // Cancelling first lets a reversal start from wherever the running slide stopped.
        animate().cancel()
        animate()
            .translationX(0f)
            .alpha(1f)
            .setDuration(350)
            .start()
        // The flag flips when the animation starts, so a call made during the slide can reverse
        // it.
        isExpanded = true
    }

    /** Slides the view partly aside and dims it. */
    fun shrink() {
        if (visibility != VISIBLE) return
        if (!isExpanded) return
        animate().cancel()
        animate()
            .translationX(dpToPx(68f))
            .alpha(0.4f)
            .setDuration(300)
            .start()
        isExpanded = false
    }
}
