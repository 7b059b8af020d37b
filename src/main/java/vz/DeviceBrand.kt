package vz

import android.app.Activity

/** Screen traits that change a grid's column count. */
object DeviceBrand {
    /** A tablet-wide window (600dp or more), such as an unfolded foldable. */
    @JvmStatic
    fun isWideScreen(activity: Activity): Boolean = activity.resources.configuration.screenWidthDp >= 600
}
