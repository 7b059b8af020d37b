package com.transsion.base.deps.utils

import android.graphics.Color
import android.text.Layout
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.StaticLayout
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import com.transsion.baseui.resource.R

/**
 * Listener that applies custom ellipsis behavior when text exceeds max lines.
 *
 * Displays "... More" clickable link at the end when text is truncated.
 *
 * @param maxLines Maximum number of lines before ellipsizing
 * @param color Color for the "More" link
 * @param textView The TextView to apply ellipsize behavior to
 * @param text Full text content
 * @param onMoreClick Callback when "More" is clicked
 * @param disableEllipsis If true, the "More" link is appended even when the text fits
 */
internal class EllipsizeWithMoreListener(
    private val maxLines: Int,
    private val color: Int,
    private val textView: TextView,
    private val text: String,
    private val onMoreClick: ((View, String) -> Unit)?,
    private val disableEllipsis: Boolean,
) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        v: View, left: Int, top: Int,
        right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int,
        oldRight: Int, oldBottom: Int
    ) {
        // Detach first so this runs once: the text and maxLines set below trigger another layout
        // pass, which would otherwise re-enter here.
        v.removeOnLayoutChangeListener(this)

        val tv = textView
        val paint = tv.paint
        val textWidth = tv.width - tv.paddingStart - tv.paddingEnd

        val targetLines = maxLines
        val fullText = text

        // Before the view has a measured width no line breaks can be computed, so the plain text
        // and line limit are shown instead.
        if (textWidth <= 0) {
            tv.text = fullText
            tv.maxLines = targetLines
            return
        }

        // Uses the TextView's own paint, spacing and padding so the computed line count matches
        // what the view will draw.
        val staticLayout = StaticLayout.Builder
            .obtain(fullText, 0, fullText.length, paint, textWidth)
            .setAlignment(Layout.Alignment.ALIGN_NORMAL)
            .setLineSpacing(tv.lineSpacingExtra, tv.lineSpacingMultiplier)
            .setIncludePad(tv.includeFontPadding)
            .build()

        val totalLineCount = staticLayout.lineCount
        val needTruncate = totalLineCount > targetLines

        val moreTextRaw = tv.context.getString(R.string.common_more)
        val symbolText = if (needTruncate) "..." + moreTextRaw else moreTextRaw

        // Text fits and no "More" link is forced: show it unchanged.
        if (!needTruncate && !disableEllipsis) {
            tv.text = fullText
            tv.maxLines = targetLines
            tv.post(EllipsizeCompletion3(tv))
            return
        }

        val visibleEnd: Int
        val visibleStart: Int

        if (needTruncate) {
            // Line index targetLines - 1 is the last line allowed to show; its visible end leaves
            // out trailing whitespace.
            visibleEnd = staticLayout.getLineVisibleEnd(targetLines - 1)
            visibleStart = staticLayout.getLineStart(targetLines - 1)
        } else {
            visibleEnd = fullText.length
            visibleStart = 0
        }

        if (visibleEnd <= visibleStart) {
            tv.text = fullText
            tv.maxLines = targetLines
            return
        }

        var displayEnd = visibleEnd
        val originalLastLine = fullText.substring(visibleStart, visibleEnd)
        var newText = originalLastLine + symbolText

        // Trim the last visible line until it fits together with "...More".
        while (needTruncate && paint.measureText(newText) > textWidth && displayEnd > visibleStart) {
            displayEnd--
            newText = fullText.substring(visibleStart, displayEnd) + symbolText
        }

        val displayText = fullText.substring(0, displayEnd)
        val finalSpannable = SpannableStringBuilder(displayText).append(symbolText)

        // Only the "More" word is clickable, not the "..." before it.
        val moreStart = finalSpannable.length - moreTextRaw.length
        finalSpannable.setSpan(
            DescriptionSpan(onMoreClick, fullText, color),
            moreStart,
            finalSpannable.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        tv.text = finalSpannable
        tv.maxLines = targetLines
        // A ClickableSpan receives taps only with LinkMovementMethod; the transparent highlight
        // hides the pressed-link background.
        tv.movementMethod = LinkMovementMethod.getInstance()
        tv.highlightColor = Color.TRANSPARENT

        tv.post(EllipsizeCompletion2(tv))
    }
}
