package app.pull

import android.view.View

/** A pull-to-move view: the moved view and the pull offset, reset to 0 when it snaps back. */
interface PullView {
    val view: View

    fun setOffset(offset: Float)
}
