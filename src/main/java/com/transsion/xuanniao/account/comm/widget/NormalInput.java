/*
 * Plain text field that inflates its layout and applies hint, divider-line visibility and an
 * optional length limit from the InputView attributes. It then stores the inner EditText and gives
 * it a focus listener. getText, setText and setTextMoveCursorLast all work on that stored
 * EditText, and both setters leave the cursor at the end. Only the two-argument constructor
 * inflates and configures the view; the one-argument constructor just calls the superclass.
 */
package com.transsion.xuanniao.account.comm.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.transsion.xuanniao.account.R;

import ui.listeners.InputFocusListener;

public class NormalInput extends FrameLayout {
    public EditText editText;

    public NormalInput(@NonNull Context context) {
        super(context);
    }

    public final void applyAttributes(TypedArray attrs) {
        String hint = attrs.getString(R.styleable.InputView_hint_resource);
        boolean showLine = attrs.getBoolean(R.styleable.InputView_show_line, true);
        View line = findViewById(R.id.line);
        line.setVisibility(showLine ? View.VISIBLE : View.INVISIBLE);

        EditText editText = findViewById(R.id.edit);
        if (hint != null && !hint.isEmpty()) {
            editText.setHint(hint);
        }

        // -1 is the default when the attribute is absent and skips the filter; 0 still installs a
        // filter that lets nothing be typed, and 20 caps input at 20 characters.
        int maxLength = attrs.getInteger(R.styleable.InputView_max_length, -1);
        if (maxLength >= 0) {
            InputFilter[] filters = {new InputFilter.LengthFilter(maxLength)};
            // setFilters replaces any filters the layout set on the field rather than adding to
            // them.
            editText.setFilters(filters);
        }
        // Recycling returns the array to the system, so it has to come last, after every read.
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
        // The length is read back after setText because the length filter may have shortened
        // content; selecting at content.length() past the cap would be out of range.
        editText.setSelection(charSequence.length());
    }

    public void setTextMoveCursorLast(@NonNull String content) {
        editText.setText(content);
        editText.setSelection(editText.getText().length());
    }


    public NormalInput(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.xn_normal_input, this, true);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.InputView);
        applyAttributes(ta);
        setupListeners();
    }

    public final void setupListeners() {
        editText = findViewById(R.id.edit);
        editText.setOnFocusChangeListener(new InputFocusListener(this, 6));
    }
}
