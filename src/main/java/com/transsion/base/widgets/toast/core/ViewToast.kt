/*
 * Implements ToastCompat by storing the view, placement and duration and passing display to the
 * ToastImpl in controller. ToastHandler calls setView, then setText, then show, and cancel asks
 * the controller to hide.
 */
package com.transsion.base.widgets.toast.core

import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import app.toast.ToastCompat

class ViewToast : ToastCompat {
    @JvmField
    var view: View? = null
    @JvmField
    var textView: TextView? = null
    @JvmField
    var gravity = 0
    @JvmField
    var xOffset = 0
    @JvmField
    var yOffset = 0
    @JvmField
    var horizontalMargin = 0f
    @JvmField
    var verticalMargin = 0f
    @JvmField
    var duration = 0
    /**
     * Without a controller, show and cancel do nothing.
     */
    @JvmField
    var controller: ToastImpl? = null

    override fun cancel() {
        controller?.scheduleHide()
    }

    override fun getView(): View? {
        return view
    }

    override fun setDuration(duration: Int) {
        this.duration = duration
    }

    override fun setGravity(gravity: Int, xOffset: Int, yOffset: Int) {
        this.gravity = gravity
        this.xOffset = xOffset
        this.yOffset = yOffset
    }

    override fun setMargin(
        horizontalMargin: Float,
        verticalMargin: Float,
    ) {
        this.horizontalMargin = horizontalMargin
        this.verticalMargin = verticalMargin
    }

    override fun setText(sequence: CharSequence?) {
        // Keeps the current typeface family but makes it bold; nothing happens until setView has
        // found a TextView.
        val tv = textView ?: return
        tv.setTypeface(tv.typeface, Typeface.BOLD)
        tv.text = sequence
    }

    override fun setView(view: View?) {
        this.view = view
        if (view == null) {
            textView = null
            return
        }

        if (view is TextView) {
            // A bare TextView with no id is given android.R.id.message; one with any other id is
            // rejected.
            if (view.id == View.NO_ID) {
                view.id = android.R.id.message
            } else if (view.id != android.R.id.message) {
                throw IllegalArgumentException("You must set the ID value of TextView to android.R.id.message")
            }
            textView = view
        } else {
            // A container must hold a TextView with android.R.id.message somewhere in its
            // hierarchy, otherwise setView throws.
            if (view.findViewById<View>(android.R.id.message) !is TextView) {
                throw IllegalArgumentException("You must include a TextView with an ID value of android.R.id.message")
            }
            textView = view.findViewById<View>(android.R.id.message) as TextView
        }
    }

    override fun show() {
        val controller = controller ?: return
        // Ignored while the controller reports that it is showing.
        if (controller.showing) return
        // Removing any pending post first leaves at most one queued show per controller on the
        // main handler.
        ToastImpl.mainHandler.removeCallbacks(controller.showRunnable)
        ToastImpl.mainHandler.post(controller.showRunnable)
    }
}
