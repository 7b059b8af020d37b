package com.transsion.syvanix_pugc.base.widget

import android.content.Context
import android.graphics.LinearGradient
import android.graphics.Shader
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A text view whose text is painted with a left-to-right gradient of three colours (start, centre,
 * end); three equal colours give plain text.
 */
class SyvaNixGradientTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {
    private var colors: IntArray? = null

    fun setGradientColors(start: Int, center: Int, end: Int) {
        colors = intArrayOf(start, center, end)
        setTextColor(start)
        applyShader(width)
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        applyShader(w)
    }

    private fun applyShader(w: Int) {
        val c = colors ?: return
        paint.shader = if (w > 0) LinearGradient(0f, 0f, w.toFloat(), 0f, c, null, Shader.TileMode.CLAMP) else null
    }
}
