/*
 * Password field built from an inflated layout with an eye icon, a password logo and a divider
 * line. The three-argument constructor inflates the layout and applies the hint and line
 * attributes. It then stores the views, sets a sans-serif typeface, attaches click and focus
 * listeners and installs input filters. The needCheck, openEye and focusChange fields are only
 * written by their setters and read back through getFocusChange here. getText, setText and getEdit
 * all go through passwordView.
 */
package com.transsion.xuanniao.account.comm.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.transsion.fm.radio.detail.activity.ClickDispatcher;
import com.transsion.xuanniao.account.R;

import listeners.FocusChangeListener;
import ui.listeners.InputFocusListener;
import ui.listeners.PasswordDigitsFilter;

public class PasswordInput extends FrameLayout {

    public AppCompatImageView eyeView, pwdLogoView;
    public EditText passwordView;
    public boolean needCheck = false;
    public boolean openEye = false;
    public FocusChangeListener focusChange;

    public PasswordInput(Context context, AttributeSet attrs) {
        // Passes 0 as defStyleAttr, so no default style attribute is applied beyond the XML
        // attributes.
        this(context, attrs, 0);
    }

    public final void applyAttributes(TypedArray attrs) {
        String hint = attrs.getString(R.styleable.InputView_hint_resource);
        boolean showLine = attrs.getBoolean(R.styleable.InputView_show_line, true);
        View line = findViewById(R.id.line);
        line.setVisibility(showLine ? View.VISIBLE : View.INVISIBLE);

        EditText editText = findViewById(R.id.password_view);
        // TextUtils.isEmpty treats null and "" alike, so a missing hint attribute leaves the
        // layout's own hint in place.
        if (!TextUtils.isEmpty(hint)) {
            editText.setHint(hint);
        }
        // The TypedArray is recycled here and must not be read afterwards.
        attrs.recycle();
    }

    public PasswordInput(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.xn_password_input_layout, this, true);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.InputView);
        applyAttributes(ta);
        initViews();
    }

    public final void initViews() {
        eyeView = findViewById(R.id.eyeView);
        passwordView = findViewById(R.id.password_view);
        pwdLogoView = findViewById(R.id.pwdLogo);
        eyeView.setOnClickListener(new ClickDispatcher(this, 29));
        passwordView.setTypeface(Typeface.SANS_SERIF);
        passwordView.setOnFocusChangeListener(new InputFocusListener(this, 7));
        // Filters run in array order: the digits filter sees each edit first, then LengthFilter
        // caps the total at 16 characters, so pasting 20 characters into an empty field keeps the
        // first 16.
        InputFilter[] filters = {new PasswordDigitsFilter(this), new InputFilter.LengthFilter(16)};
        passwordView.setFilters(filters);
    }

    public EditText getEdit() {
        return passwordView;
    }

    public FocusChangeListener getFocusChange() {
        return focusChange;
    }

    public void setFocusChange(FocusChangeListener focusChange) {
        this.focusChange = focusChange;
    }

    public void setNeedCheck(boolean b) {
        needCheck = b;
    }

    public void setOpenEye(boolean open) {
        openEye = open;
    }

    /**
     * Takes a View visibility constant such as View.GONE and passes it straight to the logo view.
     */
    public void setPwdLogoVisible(int visible) {
        pwdLogoView.setVisibility(visible);
    }

    public String getText() {
        return passwordView.getText().toString();
    }

    public void setText(String content) {
        passwordView.setText(content);
        CharSequence charSequence = passwordView.getText();
        // The cursor position comes from the stored text's length, which the 16-character filter
        // may have shortened, so a longer content string cannot push the selection out of range.
        passwordView.setSelection(charSequence.length());
    }
}
