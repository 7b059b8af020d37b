package compat

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable

/**
 * Makes a pass-through screen (one that only forwards a link) invisible while it starts: no
 * window background, no opening animation. Called before the activity's super.onCreate.
 */
open class WindowHelper(protected val activity: Activity) {
    open fun applySplashTheme() {
        activity.window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        @Suppress("DEPRECATION")
        activity.overridePendingTransition(0, 0)
    }
}
