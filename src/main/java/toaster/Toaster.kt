package toaster

import toast.ToastUtils

/** The toast helper as the download pages reach it: one lazily made instance, and [show]. */
class Toaster private constructor() {
    companion object {
        @JvmField
        val lazyInstance: Lazy<Toaster> = lazy { Toaster() }

        /** Shows a toast; see [ToastUtils.showToast] for the arguments. */
        @JvmStatic
        fun show(text: String?, textRes: Int, bgResource: Int, bgColor: Int, bgAlpha: Int, layoutRes: Int) {
            ToastUtils.showToast(text, textRes, bgResource, bgColor, bgAlpha, layoutRes)
        }
    }
}
