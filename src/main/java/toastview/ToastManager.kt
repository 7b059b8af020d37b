package toastview

import toast.ToastUtils

/** The shared toast manager: shows a toast through the app's toast utilities. */
class ToastManager private constructor() {
    companion object {
        @JvmStatic
        val instance: Lazy<ToastManager> = lazy { ToastManager() }

        @JvmStatic
        fun show(text: String?, textRes: Int, bgResource: Int, bgColor: Int, bgAlpha: Int, layoutRes: Int) {
            ToastUtils.showToast(text, textRes, bgResource, bgColor, bgAlpha, layoutRes)
        }
    }
}
