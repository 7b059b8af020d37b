package app.click

import android.view.View

/** What a debounced click does with the clicked view. */
fun interface ViewClickAction {
    fun invoke(view: View)
}
