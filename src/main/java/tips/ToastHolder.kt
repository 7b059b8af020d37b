package tips

import androidx.annotation.StringRes
import toast.ToastUtils

/** The player cards' toast: [toast] shows a string resource with the app's default toast style. */
object ToastHolder {
    @JvmStatic
    val toast: ToastHolder
        get() = this

    fun show(@StringRes textRes: Int) {
        ToastUtils.showToast(null, textRes, 0, 0, 0, 0)
    }
}
