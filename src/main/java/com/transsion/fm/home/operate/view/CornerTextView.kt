/*
 * A single-line corner label: every constructor runs initStyle through the init block, after the
 * superclass has applied XML attributes, so the background, text colour, 12sp size, typeface and
 * padding set here override any given in a layout. The setText override shows or hides the view
 * depending on whether the text is empty. setTextWithType adds the type 6 styling before sending
 * the text through that override.
 */
package com.transsion.fm.home.operate.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.CommonUtils
import com.transsion.baseui.resource.R.color
import com.transsion.fm.home.R
import extensions.setInvisible
import extensions.setVisible

class CornerTextView : AppCompatTextView {

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context) : super(context)

    init {
        initStyle()
    }

    fun initStyle() {
        setBackgroundResource(R.drawable.bg_corner_tips_4)
        setTextColor(ContextCompat.getColor(context, color.text_01))
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        // Style 0 is Typeface.NORMAL; setTextWithType switches the same family to style 1, bold.
        typeface = Typeface.create("sans-serif-medium", 0)
        maxLines = 1
        // Padding is in whole pixels, so the top gets dp / 2 rounded down: an odd value such as 11
        // gives a top of 5.
        val dp = CommonUtils.c(4f) // 4dp
        // The top padding is half of the side and bottom padding, from the same CommonUtils.c(4f) value.
        setPadding(dp, dp / 2, dp, dp)
    }

    /**
     * Null or empty text calls setInvisible(), any other text calls setVisible().
     */
    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        if (text.isNullOrEmpty()) {
            setInvisible()
        } else {
            setVisible()
        }
        super.setText(text, type)
    }

    fun setTextWithType(text: CharSequence?, type: Int?) {
        // Type 6 gets the bold "hot" look
        if (!text.isNullOrEmpty() && type == 6) {
            typeface = Typeface.create("sans-serif-medium", 1)
            setBackgroundResource(R.drawable.bg_music_corner_tips_4)
            setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(context, R.drawable.ic_hot_white),
                null,
                null,
                null
            )
            gravity = Gravity.CENTER_VERTICAL
        }
        // TextView.setText(CharSequence) forwards to the two-argument setText, so this passes
        // through the override above and updates visibility.
        setText(text)
    }

}
