package com.transsion.fm.home.listennow

import android.view.MotionEvent
import android.view.View

/**
 * The touch area fills the dialog behind the sheet: a touch there slides the sheet away, like a
 * touch outside a plain dialog would cancel it. The touch is consumed.
 */
class OutsideTouchListener(private val fragment: ListenNowDialogFragment) : View.OnTouchListener {

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            fragment.animateDismiss()
        }
        return true
    }
}
