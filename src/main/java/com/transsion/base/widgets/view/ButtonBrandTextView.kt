/*
 * Shows a text button whose label is prefixed by a tinted icon drawn inline as an image span. The
 * constructor reads the icon from the buttonDrawable attribute and keeps the XML text as the
 * label. setButtonDrawable then builds a cached SpannableString and displays it. Enabling or
 * disabling reapplies the default drawable so the tint follows the enabled state, while
 * setText(String) only marks the cache as stale.
 */
package com.transsion.base.widgets.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import app.span.CenteredImageSpan
import com.transsion.base.widgets.R
import com.transsion.baseui.resource.R as ResourceR
import compat.ColorResolver

class ButtonBrandTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * Rebuilt only when the drawable, the enabled state or the label changes.
     */
    private var spannedText: SpannableString? = null
    private var currentDrawable: Drawable? = null
    private val defaultDrawable: Drawable?
    private var lastEnabled = true
    private var buttonText: CharSequence? = null

    init {
        val typedArray = context.obtainStyledAttributes(
            attrs, R.styleable.ButtonBrandTextView, defStyleAttr, 0
        )
        // Captured before setButtonDrawable replaces the text with the spanned version.
        buttonText = text
        defaultDrawable = typedArray.getDrawable(R.styleable.ButtonBrandTextView_buttonDrawable)
        setButtonDrawable(defaultDrawable)
        typedArray.recycle()
    }

    fun setButtonDrawable(drawable: Drawable?) {
        if (drawable == null) return
        if (drawable != currentDrawable || isEnabled != lastEnabled || spannedText == null) {
            // The span covers only the first of the two leading spaces, so the second one becomes
            // the gap between the icon and the label.
            val sss = SpannableString("  $buttonText")
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            if (isEnabled) {
                drawable.setTint(ColorResolver.getColor(context, ResourceR.color.white))
            } else {
                drawable.setTint(ColorResolver.getColor(context, ResourceR.color.white_50))
            }
            sss.setSpan(CenteredImageSpan(drawable, 0), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            spannedText = sss
            currentDrawable = drawable
            lastEnabled = isEnabled
        }
        setText(spannedText)
    }


    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        setButtonDrawable(defaultDrawable)
    }

    /**
     * Does not redraw by itself; the new label appears after the next setButtonDrawable or
     * setEnabled call.
     */
    fun setText(text: String) {
        if (buttonText != text) {
            buttonText = text
            spannedText = null
        }
    }
}
