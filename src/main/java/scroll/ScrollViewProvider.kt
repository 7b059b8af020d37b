package scroll

import android.view.View

/** Gives the scrolling view it manages. */
interface ScrollViewProvider {
    fun a(): View
}
