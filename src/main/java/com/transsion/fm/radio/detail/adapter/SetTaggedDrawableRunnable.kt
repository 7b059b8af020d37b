/*
 * When run, sets the drawable on the ImageView only if the view's tag still equals the expected
 * tag, compared with equals and allowing null. A view whose tag has changed in the meantime is
 * left untouched, and both mode branches behave the same way.
 */
package com.transsion.fm.radio.detail.adapter

import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView

internal class SetTaggedDrawableRunnable(val view: ImageView, val tag: String?, val drawable: BitmapDrawable, val mode: Int) :
    Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                if (view.tag == tag) {
                    view.setImageDrawable(drawable)
                }
            }
            else -> {
                if (view.tag == tag) {
                    view.setImageDrawable(drawable)
                }
            }
        }
    }
}
