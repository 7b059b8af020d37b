/*
 * Guards image drawing: when the current drawable is a BitmapDrawable whose bitmap is already
 * recycled, the frame is skipped, and any exception thrown while drawing is caught, so the view
 * stays blank for that frame.
 */
package com.transsion.syvanix_pugc.base.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

open class TRImageView : AppCompatImageView {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Final, so subclasses cannot replace drawing and lose this check.
     */
    final override fun onDraw(canvas: Canvas) {
        try {
            // 检查 drawable 是否已被回收，防止 Canvas crash
            val drawable = drawable
            if (drawable is BitmapDrawable) {
                @Suppress("DEPRECATION")
                val bmp = drawable.bitmap
                if (bmp != null && bmp.isRecycled) {
                    return
                }
            }
            super.onDraw(canvas)
        } catch (e: Exception) {
        }
    }
}
