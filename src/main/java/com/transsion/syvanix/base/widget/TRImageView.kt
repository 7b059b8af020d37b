/*
 * Skips drawing when the current drawable is a BitmapDrawable whose bitmap has been recycled, and
 * otherwise hands off to the standard image drawing. Any exception thrown during drawing is caught
 * and dropped.
 */
package com.transsion.syvanix.base.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * ImageView that skips drawing when its bitmap has already been recycled.
 */
open class TRImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * Declared final, so subclasses cannot override drawing and get around the recycled-bitmap
     * check.
     */
    final override fun onDraw(canvas: Canvas) {
        try {
            val drawable = drawable
            if (drawable != null && drawable is BitmapDrawable) {
                val bitmap = drawable.bitmap
                // A BitmapDrawable with no bitmap still goes to the normal draw. Only a bitmap
                // that exists and is recycled ends the frame early, with nothing drawn.
                if (bitmap != null && bitmap.isRecycled) {
                    return
                }
            }
            super.onDraw(canvas)
        } catch (e: Exception) {
            // ignore
        }
    }
}
