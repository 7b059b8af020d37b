package com.transsion.base.deps.utils

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

/**
 * Clickable span for the "More" link that shows the full description.
 *
 * @param onMoreClick Optional custom handler for "More" click
 * @param fullText Full description text to display
 * @param color Link text color
 */
internal class DescriptionSpan(
    private val onMoreClick: ((View, String) -> Unit)?,
    private val fullText: String,
    private val color: Int,
) : ClickableSpan() {

    override fun onClick(widget: View) {
        val description = fullText
        // The handler receives the full, untruncated text, not the shortened display.
        if (onMoreClick != null) {
            onMoreClick.invoke(widget, description)
        } else {
            // Default: show alert dialog with full description
            android.app.AlertDialog.Builder(widget.context)
                .setTitle("完整描述")
                .setMessage(description)
                .setPositiveButton("关闭", null)
                .show()
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        // Runs after the base link styling, so the color, no-underline and bold settings here
        // replace the defaults.
        super.updateDrawState(ds)
        ds.color = color
        ds.isUnderlineText = false
        ds.isFakeBoldText = true
    }
}
