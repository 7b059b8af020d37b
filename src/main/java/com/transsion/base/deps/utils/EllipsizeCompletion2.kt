package com.transsion.base.deps.utils

import android.widget.TextView

/**
 * Posted after the "more" text is set (EllipsizeWithMoreListener): lays the text view out again
 * with its new text and line count.
 */
internal class EllipsizeCompletion2(private val textView: TextView) : Runnable {
    override fun run() {
        textView.requestLayout()
    }
}

/** The same step, posted when the text fits and is shown unchanged. */
internal typealias EllipsizeCompletion3 = EllipsizeCompletion2
