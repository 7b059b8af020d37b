package callbacks

import android.app.Activity
import android.view.View

/** Click actions of a screen by [kind]: 0 is the back button, which closes the screen. */
class ActionDispatcher(private val owner: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> (owner as Activity).finish()
        }
    }
}
