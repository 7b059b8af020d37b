package clicks

import android.view.View

/**
 * Takes a tap on a container so it does not fall through to the views below (e.g. the snackbar
 * body around its action button); [kind] names the place it guards.
 */
class EmptyClickListener(@JvmField val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // Consumed on purpose: the container itself has no action.
    }
}
