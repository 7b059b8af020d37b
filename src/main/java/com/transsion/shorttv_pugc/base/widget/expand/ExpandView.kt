package com.transsion.shorttv_pugc.base.widget.expand

import android.content.Context
import android.text.Layout
import android.text.SpannableStringBuilder
import android.text.StaticLayout
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import expand.ExpandListener

/**
 * A text that shows at most [shrinkLines] lines followed by [expandLabel] while shrunk, and the
 * whole text followed by [collapseLabel] once expanded; a click on it (ClickDispatcher) toggles
 * [state] and tells the [listener].
 */
class ExpandView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    @JvmField var state: Int = STATE_SHRINK
    @JvmField var title: CharSequence = ""
    @JvmField var expandLabel: String = "... more"
    @JvmField var collapseLabel: String = " less"
    @JvmField var shrinkLines: Int = 2
    @JvmField var listener: ExpandListener? = null

    /** Shows [text] in the current state; it is laid out again once the view has its width. */
    fun setTitle(text: CharSequence) {
        title = text
        val available = width - paddingLeft - paddingRight
        if (available <= 0) {
            setText(text)
            post { if (width > 0) setTitle(title) }
            return
        }
        val layout = StaticLayout.Builder.obtain(text, 0, text.length, paint, available)
            .setAlignment(Layout.Alignment.ALIGN_NORMAL)
            .build()
        if (layout.lineCount <= shrinkLines) {
            setText(text)
            return
        }
        if (state == STATE_EXPAND) {
            setText(SpannableStringBuilder(text).append(collapseLabel))
            return
        }
        // Cut the text so that it and the expand label fit in the shrunk lines.
        var end = layout.getLineEnd(shrinkLines - 1)
        while (end > 0) {
            val candidate = SpannableStringBuilder(text.subSequence(0, end)).append(expandLabel)
            val fit = StaticLayout.Builder.obtain(candidate, 0, candidate.length, paint, available).build()
            if (fit.lineCount <= shrinkLines) {
                setText(candidate)
                return
            }
            end--
        }
        setText(expandLabel)
    }

    companion object {
        const val STATE_SHRINK = 0
        const val STATE_EXPAND = 1

        @JvmStatic
        fun applyText(view: ExpandView, text: CharSequence) {
            view.setTitle(text)
        }
    }
}
