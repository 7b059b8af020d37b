package viewutil

import android.view.View

/** View visibility helpers of the list pages. */
object ViewHelper {
    /** Hides [view] and frees its space (GONE); a null view is left alone. */
    @JvmStatic
    fun hide(view: View?) {
        view?.visibility = View.GONE
    }

    /** Shows [view] (VISIBLE); a null view is left alone. */
    @JvmStatic
    fun show(view: View?) {
        view?.visibility = View.VISIBLE
    }
}
