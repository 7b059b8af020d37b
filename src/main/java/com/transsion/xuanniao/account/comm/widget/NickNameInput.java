/*
 * Builds a nickname entry field by inflating a layout into this frame, then styling it from the
 * InputView attributes and attaching listeners to the clear-all view, the edit text's focus and
 * its text changes. The two-argument constructor sets the order: it inflates first so the child
 * views exist, then applies the attributes, then looks up and stores the views. getText, setText
 * and getEdit use the editText field, which only setupListeners assigns, so they depend on that
 * step having run.
 */
package com.transsion.xuanniao.account.comm.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.SharedClickListener;

import com.google.android.material.search.MultiTextWatcher;
import com.transsion.xuanniao.account.R;

import ui.listeners.InputFocusListener;

public class NickNameInput extends FrameLayout {
    public EditText editText;
    public View deleteAllView;

    public NickNameInput(@NonNull Context context) {
        super(context);
    }

    /**
     * Looks views up by id directly because the fields are still unset at this point, and recycles
     * the array at the end, so each TypedArray can be passed in only once.
     */
    public final void applyAttributes(TypedArray attrs) {
        String hint = attrs.getString(R.styleable.InputView_hint_resource);
        // The line is visible by default; false makes it INVISIBLE, so it still keeps its space in
        // the layout.
        boolean showLine = attrs.getBoolean(R.styleable.InputView_show_line, true);
        View line = findViewById(R.id.line);
        line.setVisibility(showLine ? View.VISIBLE : View.INVISIBLE);

        if (hint != null && !hint.isEmpty()) {
            EditText editText = findViewById(R.id.edit);
            editText.setHint(hint);
        }
        attrs.recycle();
    }

    public EditText getEdit() {
        return editText;
    }

    public String getText() {
        return editText.getText().toString();
    }

    public void setText(String content) {
        editText.setText(content);
        CharSequence charSequence = editText.getText();
        // Puts the cursor after the last character, measured from the text the view now holds; a
        // null content leaves the field empty with the cursor at 0.
        editText.setSelection(charSequence.length());
    }

    public NickNameInput(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.xn_nickname_input, this, true);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.InputView);
        applyAttributes(ta);
        setupListeners();
    }

    public final void setupListeners() {
        deleteAllView = findViewById(R.id.xn_delete_all);
        deleteAllView.setOnClickListener(new SharedClickListener(this, 21));
        editText = findViewById(R.id.edit);
        editText.setOnFocusChangeListener(new InputFocusListener(this, 5));

        editText.addTextChangedListener(new MultiTextWatcher(this, 16));
    }
}
