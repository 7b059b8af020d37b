package com.transsion.widgetslib.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.material.search.MultiTextWatcher;

/**
 * A one-line search field with a clear button. Its own text watcher (MultiTextWatcher mode 6) keeps the bar's
 * activated state and the clear button in step with the typed text.
 */
public class SearchBar extends LinearLayout {

    public final EditText editText;
    public final ImageView clearButton;

    public SearchBar(Context context) {
        this(context, null);
    }

    public SearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        editText = new EditText(context);
        editText.setSingleLine(true);
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        clearButton = new ImageView(context);
        clearButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        clearButton.setOnClickListener(v -> editText.setText(""));
        addView(clearButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        editText.addTextChangedListener(new MultiTextWatcher(this, 6));
        updateTextState();
        updateButtons();
    }

    public boolean hasText() {
        return !TextUtils.isEmpty(editText.getText());
    }

    /** The bar is activated while it holds text, so state-list backgrounds can follow it. */
    public void updateTextState() {
        setActivated(hasText());
    }

    /** The clear button shows only while there is text to clear and the bar is enabled. */
    public void updateButtons() {
        clearButton.setVisibility(hasText() && isEnabled() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (editText != null) {
            editText.setEnabled(enabled);
            updateButtons();
        }
    }
}
