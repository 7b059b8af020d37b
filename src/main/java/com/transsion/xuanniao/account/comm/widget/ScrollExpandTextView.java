package com.transsion.xuanniao.account.comm.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import ui.listeners.ClickDispatcher;

/**
 * A text shown in two lines until it is tapped, then in full (tapped again: two lines); the
 * line under it says which way the next tap goes. ClickDispatcher kind 0 does the toggle.
 */
public final class ScrollExpandTextView extends LinearLayout {
    public enum State {
        COLLAPSE,
        EXPAND
    }

    public State state = State.COLLAPSE;
    public CharSequence fullText = "";
    public final TextView contentView;
    private final TextView toggleView;

    public ScrollExpandTextView(Context context) {
        this(context, null);
    }

    public ScrollExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        contentView = new TextView(context);
        contentView.setMaxLines(2);
        contentView.setEllipsize(TextUtils.TruncateAt.END);
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        toggleView = new TextView(context);
        addView(toggleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(new ClickDispatcher(this, 0));
        refresh();
    }

    /** Shows [text], shrunk to two lines. */
    public void setText(CharSequence text) {
        fullText = text == null ? "" : text;
        state = State.COLLAPSE;
        contentView.setMaxLines(2);
        contentView.setText(fullText);
        refresh();
    }

    /** Updates the toggle line to the current state. */
    public void refresh() {
        toggleView.setText(state == State.COLLAPSE ? "Expand" : "Collapse");
    }
}
