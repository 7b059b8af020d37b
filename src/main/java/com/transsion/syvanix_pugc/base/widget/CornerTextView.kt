/*
 * A text view that styles itself as a small rounded tag when constructed and switches its
 * visibility helper based on its content. Each constructor reads the rectangleShape attribute
 * through applyCornerStyle. That method picks one of two backgrounds with a matching text colour,
 * size and padding, and limits the text to one line. setText then calls ActivityClickListener.gone
 * for null or empty text and visible otherwise.
 */
package com.transsion.syvanix_pugc.base.widget

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import com.blankj.utilcode.util.CommonUtils
import com.transsion.syvanix.R
import app.concurrency.ActivityClickListener
import compat.ColorResolver

class CornerTextView : AppCompatTextView {

    constructor(context: Context) : super(context) {
        applyCornerStyle(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        applyCornerStyle(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr) {
        applyCornerStyle(attrs)
    }

    /**
     * 应用圆角样式和文本颜色
     */
    fun applyCornerStyle(attrs: AttributeSet?) {
        // With attrs null, as in the first constructor, the attribute is absent, so the default
        // false selects the second style.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CornerTextView)
        val useRectangleShape = typedArray.getBoolean(R.styleable.CornerTextView_rectangleShape, false)
        typedArray.recycle()

        if (useRectangleShape) {
            // 第一种样式：圆角矩形
            setBackgroundResource(R.drawable.short_tv_bg_corner_tips_rectangle_2)
            setTextColor(ColorResolver.getColor(context, R.color.short_tv_white_80))
            textSize = 11f

            val horizontalPadding = CommonUtils.c(6.0f)
            val verticalPadding = CommonUtils.c(2.0f)
            setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
        } else {
            // 第二种样式：圆角背景
            setBackgroundResource(R.drawable.short_tv_bg_corner_tips_4)
            setTextColor(ColorResolver.getColor(context, R.color.short_tv_text_01))
            textSize = 12f
            val padding6 = CommonUtils.c(4.0f)
            // Integer division applies here: if CommonUtils.c(4.0f) yields 9, the top padding is 4
            // while the sides use 9.
            val padding3 = padding6 / 2
            setPadding(padding6, padding3, padding6, padding6)
        }
        maxLines = 1
    }

    override fun setText(text: CharSequence?, type: BufferType?) {
        // Empty means length zero, so whitespace-only text still counts as content and takes the
        // visible branch.
        if (text == null || text.isEmpty()) {
            ActivityClickListener.gone(this)
        } else {
            ActivityClickListener.visible(this)
        }
        super.setText(text, type)
    }
}
