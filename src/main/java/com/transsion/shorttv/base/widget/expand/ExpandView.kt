package com.transsion.shorttv.base.widget.expand

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A text view for a drama's description: it shows at most COLLAPSED_LINES lines with an ellipsis,
 * and a tap toggles between that and the whole text. New text starts collapsed.
 */
class ExpandView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var expanded = false

    init {
        collapse()
        setOnClickListener {
            expanded = !expanded
            if (expanded) expand() else collapse()
        }
    }

    private fun collapse() {
        maxLines = COLLAPSED_LINES
        ellipsize = TextUtils.TruncateAt.END
    }

    private fun expand() {
        maxLines = Int.MAX_VALUE
        ellipsize = null
    }

    companion object {
        const val COLLAPSED_LINES = 2

        /** Shows text in view, collapsed. */
        @JvmStatic
        fun applyText(view: ExpandView, text: CharSequence?) {
            view.expanded = false
            view.collapse()
            view.text = text ?: ""
        }
    }
}
