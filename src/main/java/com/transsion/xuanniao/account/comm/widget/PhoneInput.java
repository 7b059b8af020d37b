/*
 * Phone number entry with a separate country-code label. It inflates a layout, applies hint, line
 * and length attributes, then adds a text watcher, a click handler on the code label and a focus
 * listener on the number field. setPhoneAndCC splits a combined "code-number" string and passes
 * the parts to setText and setCc. setCc wraps the code for left-to-right display and sets its
 * padding by code length. The bidi formatter is created in initViews, so setCc works only after
 * the two-argument constructor has run. The inputListener and editFocus fields are only stored by
 * their setters here.
 */
package com.transsion.xuanniao.account.comm.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.BidiFormatter;
import android.text.InputFilter;
import android.text.TextDirectionHeuristics;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.transsion.xuanniao.account.R;

import util.DensityUtil;

import click.ViewClickHandler;
import ui.listeners.CloseListener;
import listeners.EditFocusListener;
import ui.listeners.EmptyTextWatcher;
import ui.listeners.InputFocusListener;

public class PhoneInput extends FrameLayout {

    public EditText editText;
    public TextView ccView;
    public CloseListener inputListener;
    public EditFocusListener editFocus;
    public BidiFormatter bidiFormatter;

    public PhoneInput(Context context) {
        super(context);
    }

    public final void applyAttributes(TypedArray attrs) {
        String hint = attrs.getString(R.styleable.InputView_hint_resource);
        boolean showLine = attrs.getBoolean(R.styleable.InputView_show_line, true);
        View line = findViewById(R.id.line);
        line.setVisibility(showLine ? View.VISIBLE : View.INVISIBLE);

        // The field is assigned here as well as in initViews; both look up the same id.
        editText = findViewById(R.id.edit);
        if (hint != null && !hint.isEmpty()) {
            editText.setHint(hint);
        }

        // -1 when the attribute is absent means no filter; any value from 0 up replaces the
        // field's filters with a single LengthFilter.
        int maxLength = attrs.getInteger(R.styleable.InputView_max_length, -1);
        if (maxLength >= 0) {
            InputFilter[] filters = {new InputFilter.LengthFilter(maxLength)};
            editText.setFilters(filters);
        }
        attrs.recycle();
    }

    public EditText getEdit() {
        return editText;
    }

    public String getCc() {
        return ccView.getText().toString();
    }

    public String getText() {
        return editText.getText().toString();
    }

    public void setCc(String content) {
        // Wrapping with an LTR heuristic keeps the plus sign and digits in order inside
        // right-to-left layouts; the untrimmed content is what gets wrapped.
        ccView.setText(bidiFormatter.unicodeWrap(content, TextDirectionHeuristics.LTR));
        // Null, empty or all-space codes skip the padding change, and so do trimmed lengths
        // outside 2 to 5, which keep the previous padding.
        if (!TextUtils.isEmpty(content) && !TextUtils.isEmpty(content.trim())) {
            // Padding depends on how many characters the country code has
            int length = content.trim().length();
            // The length counts the plus sign: "+44" is 3, giving 10dp left and 8dp right, while
            // "+1" is 2, giving 16dp and 10dp, so shorter codes get more padding.
            switch (length) {
                case 2:
                    ccView.setPadding(DensityUtil.dp2px(16f), 0, DensityUtil.dp2px(10f), 0);
                    break;
                case 3:
                    ccView.setPadding(DensityUtil.dp2px(10f), 0, DensityUtil.dp2px(8f), 0);
                    break;
                case 4:
                    ccView.setPadding(DensityUtil.dp2px(5f), 0, DensityUtil.dp2px(4f), 0);
                    break;
                case 5:
                    ccView.setPadding(DensityUtil.dp2px(1f), 0, DensityUtil.dp2px(0f), 0);
                    break;
            }
        }
    }

    public void setEditFocus(EditFocusListener editFocus) {
        this.editFocus = editFocus;
    }

    public void setInputListener(CloseListener listener) {
        this.inputListener = listener;
    }

    public void setPhoneAndCC(String text) {
        if (text != null && text.contains("-")) {
            // Only exactly two parts are used: "44-7700900" sets the number "7700900" and the code
            // "+44". "1-2-3" gives three parts and "12-" gives one, since split drops trailing
            // empty strings, so both are ignored, as are null and text without a hyphen.
            String[] arr = text.split("-");
            if (arr.length == 2) {
                setText(arr[1]);
                // The plus sign is prepended here, so the code part is taken without one; input
                // such as "+44-7700900" would show "++44".
                setCc("+" + arr[0]);
            }
        }
    }

    public void setText(String content) {
        editText.setText(content);
        CharSequence charSequence = editText.getText();
        // The cursor goes after the stored text, whose length the max-length filter may have cut
        // below content.length().
        editText.setSelection(charSequence.length());
    }

    public PhoneInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.xn_phone_input, this, true);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.InputView);
        applyAttributes(ta);
        initViews();
    }

    public final void initViews() {
        bidiFormatter = BidiFormatter.getInstance();
        editText = findViewById(R.id.edit);
        editText.addTextChangedListener(new EmptyTextWatcher());
        ccView = findViewById(R.id.cc);
        ccView.setOnClickListener(new ViewClickHandler(this, 14));
        editText.setOnFocusChangeListener(new InputFocusListener(this, 8));
    }
}
