package app.notice

import toast.ToastUtils

/** The toast helper, resolved from its lazy instance once and kept here. */
object ToastHolder {
    @JvmField
    var toastUtils: ToastUtils? = null
}
