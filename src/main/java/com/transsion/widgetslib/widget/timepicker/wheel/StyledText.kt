package com.transsion.widgetslib.widget.timepicker.wheel

import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan

/**
 * A text drawn in one colour and size (in sp), usable wherever a CharSequence is shown (e.g. a
 * prompt dialog's title and message).
 */
class StyledText(text: CharSequence?, val color: Int, val textSizeSp: Float) : SpannableString(text ?: "") {
    init {
        if (length > 0) {
            setSpan(ForegroundColorSpan(color), 0, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            setSpan(AbsoluteSizeSpan(Math.round(textSizeSp), true), 0, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
    }
}
