package common

import android.view.View

/** View visibility helpers. */
object ViewUtils {
    /** Hides [view] and frees its space (GONE); a null view is left alone. */
    @JvmStatic
    fun gone(view: View?) {
        view?.visibility = View.GONE
    }
}
