/*
 * Takes a loaded BitmapDrawable and posts a SetTaggedDrawableRunnable to the view's message queue,
 * so the image is set later on the view's thread. Both mode branches post the same runnable and
 * differ only in the mode value they pass on.
 */
package com.transsion.fm.radio.detail.adapter

import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView

internal class DrawableCallback(val view: ImageView, private val tag: String?, val mode: Int) :
    Function1<BitmapDrawable, Unit> {
    override fun invoke(drawable: BitmapDrawable) {
        when (mode) {
            0 -> {
                view.post(
                    SetTaggedDrawableRunnable(view, tag, drawable, 0)
                )
            }
            else -> {
                view.post(
                    SetTaggedDrawableRunnable(view, tag, drawable, 1)
                )
            }
        }
    }
}
