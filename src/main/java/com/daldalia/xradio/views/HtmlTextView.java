/*
 * A text view that renders markup by handing it to VerseTextBinder with a line limit. Null or
 * empty input clears the text instead.
 */
package com.daldalia.xradio.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import unnamed.VerseTextBinder;

public class HtmlTextView extends AppCompatTextView {

    // 上下文
    public Context context;

    public HtmlTextView(Context context) {
        this(context, null, 0);
    }

    public HtmlTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HtmlTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public void setHtml(String html, int maxLines) {
        // TextUtils.isEmpty treats both null and "" as empty, so neither one reaches the binder.
        if (!TextUtils.isEmpty(html)) {
            // The line limit is passed through unchanged, along with a fixed final argument of 0.
            VerseTextBinder.bind(this, html,maxLines,0);
        } else {
            setText("", TextView.BufferType.NORMAL);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

}
