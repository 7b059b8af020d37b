package common

import androidx.annotation.StringRes
import toast.ToastUtils

/** Small app helpers. */
object AppUtils {
    /** Tells the user how an operation ended, as a toast of the given string. */
    @JvmStatic
    fun reportStatus(@StringRes textRes: Int) {
        ToastUtils.showToast("", textRes, 0, 0, 0, 0)
    }
}
