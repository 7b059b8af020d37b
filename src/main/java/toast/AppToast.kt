package toast

import androidx.annotation.StringRes

/** The player's short messages: a string resource shown as a short toast (through ToastHelper). */
object AppToast {
    @JvmStatic
    fun showToast(@StringRes messageResId: Int) {
        ToastHelper.show(messageResId)
    }
}
