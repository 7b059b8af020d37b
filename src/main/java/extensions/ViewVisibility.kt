package extensions

import android.view.View

// The view visibility shorthands the item providers and custom views call.

fun View.setVisible() {
    visibility = View.VISIBLE
}

fun View.setGone() {
    visibility = View.GONE
}

fun View.setInvisible() {
    visibility = View.INVISIBLE
}

/** The same shorthands for a view passed as the argument. */
@JvmName("showView")
fun setVisible(view: View) = view.setVisible()

@JvmName("hideView")
fun setGone(view: View) = view.setGone()
