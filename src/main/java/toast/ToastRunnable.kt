package toast

import androidx.annotation.StringRes

/** Shows a string resource as a toast when run (posted after a delay): kind 1 in the success style, any other kind as a plain toast. */
class ToastRunnable(@StringRes private val messageResId: Int, private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 1) {
            ToastHelper.showSuccessToast(messageResId)
        } else {
            ToastHelper.show(messageResId)
        }
    }
}
