package com.transsion.fm.radio.view

import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar

/**
 * The no-antenna snackbar's callback: the bar is shown without animation, so a dismissed bar has
 * any running animation cleared at once instead of fading out.
 */
class SnackbarDismissCallback : BaseTransientBottomBar.BaseCallback<Snackbar>() {
    override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
        transientBottomBar?.view?.clearAnimation()
    }
}
