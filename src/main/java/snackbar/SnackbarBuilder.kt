package snackbar

import android.view.View
import com.google.android.material.snackbar.Snackbar
import widget.SnackbarView

/**
 * Builds and shows a snackbar over [view]: its [message], how long it stays ([duration] in ms, or
 * a Snackbar LENGTH_ constant) and an optional action button.
 */
class SnackbarBuilder(private val view: View) {
    var message: CharSequence? = null
    var duration: Int = Snackbar.LENGTH_SHORT
    private var actionText: CharSequence? = null
    private var action: (() -> Unit)? = null

    fun setAction(text: CharSequence, action: () -> Unit) {
        actionText = text
        this.action = action
    }

    fun show(): SnackbarView {
        val bar = Snackbar.make(view, message ?: "", duration)
        val text = actionText
        if (text != null) {
            bar.setAction(text) { action?.invoke() }
        }
        bar.show()
        return SnackbarView(bar)
    }
}
