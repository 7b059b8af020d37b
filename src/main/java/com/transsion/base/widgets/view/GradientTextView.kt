/*
 * Paints its text with a top-to-bottom linear gradient between two brand colors, which are
 * resolved once at construction. The shader is built lazily during layout. setGradientColors
 * discards it and requests a layout, so onLayout rebuilds it with the new colors.
 */
package com.transsion.base.widgets.view

import android.content.Context
import android.graphics.LinearGradient
import android.graphics.Shader
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.blankj.utilcode.util.CommonUtils
import com.transsion.baseui.resource.R
import compat.ColorResolver

class GradientTextView(context: Context, attrs: AttributeSet) : AppCompatTextView(context, attrs) {
    private var gradient: LinearGradient? = null
    private var gradientColors = intArrayOf(
        ColorResolver.getColor(CommonUtils.f(), R.color.brand_gradient_start), ColorResolver.getColor(
            CommonUtils.f(), R.color.brand_gradient_end
        )
    )

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (gradient == null) {
            gradient = LinearGradient(
                0f, 0f, 0f, paint.fontMetrics.run { descent - ascent }, gradientColors, null, Shader.TileMode.CLAMP
            )
        }
        paint.setShader(gradient)
    }

    fun setGradientColors(colors: IntArray) {
        if (!gradientColors.contentEquals(colors)) {
            gradientColors = colors
            gradient = null
            requestLayout()
        }
    }
}
