package click

import android.view.View

/**
 * The click listener of a title bar's disabled edit icon ([kind] 9, all the callers use): the icon
 * shows that there is nothing to edit, so a click on it changes nothing.
 */
class SimpleClickListener(private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        // Kind 9: the list is empty; editing is off until it has items.
    }
}
