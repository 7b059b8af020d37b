package com.google.android.material.snackbar

import android.view.ViewGroup
import android.view.View

/**
 * A snackbar with no text of its own, for callers that fill its layout [i] with their own view:
 * [f] makes it on the view to anchor to, [g] shows it.
 */
class ContentSnackbar private constructor(@JvmField val snackbar: Snackbar) {

    /** The snackbar's layout, which the caller's content view is added to. */
    @JvmField
    val i: ViewGroup? = snackbar.view as? ViewGroup

    fun g() {
        snackbar.show()
    }

    companion object {
        /** A snackbar shown for [duration] (a BaseTransientBottomBar LENGTH_ value) near [view]. */
        @JvmStatic
        fun f(duration: Int, view: View): ContentSnackbar = ContentSnackbar(Snackbar.make(view, "", duration))
    }
}
