package com.transsion.ad.bidding.base

/**
 * A posted action, picked by kind: 4 runs the history tab's queued operation (action) once the
 * tab's view is laid out; the tab (owner) must still have its view then, else nothing runs.
 */
class SwitchedRunnable(private val kind: Int, private val owner: Any?, private val action: Function0<*>?) : Runnable {
    override fun run() {
        when (kind) {
            4 -> {
                val fragment = owner as androidx.fragment.app.Fragment?
                if (fragment?.view != null) action?.invoke()
            }
            else -> action?.invoke()
        }
    }
}
