package com.transsion.fm.login.phone.widget;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.google.android.material.search.MultiTextWatcher;
import com.transsion.fm.login.R;

import kotlin.jvm.functions.Function2;

/**
 * The password field of the login screens. Each edit is checked (autoCheckStatus): a password longer
 * than MAX_LENGTH is cut back and the max-length tip is shown (by the screen's check listener, if
 * set); isCanClickNext tells whether the text has the MIN_LENGTH characters a password needs.
 */
public class LoginPwdEditText extends AppCompatEditText {
    public static final int MIN_LENGTH = 6;
    public static final int MAX_LENGTH = 20;

    private boolean valid;
    private Function2<? super Boolean, ? super String, ?> checkListener;

    public LoginPwdEditText(Context context) {
        this(context, null);
    }

    public LoginPwdEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public LoginPwdEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addTextChangedListener(new MultiTextWatcher(this, 20));
    }

    /** Whether the password is long enough for the screen's next step. */
    public boolean isCanClickNext() {
        return valid;
    }

    public void autoCheckStatus(String text) {
        int length = text == null ? 0 : text.length();
        String tip = null;
        if (length > MAX_LENGTH) {
            Editable editable = getText();
            if (editable != null) {
                editable.delete(MAX_LENGTH, editable.length());
            }
            tip = getContext().getString(R.string.login_pwd_max_len_tips);
            length = MAX_LENGTH;
        }
        valid = length >= MIN_LENGTH;
        // A screen that listens shows the tip in its own tips line; otherwise the field shows it.
        if (checkListener != null) {
            checkListener.invoke(valid, tip);
        } else {
            setError(tip);
        }
    }

    /** Told (long enough, the tip or null) after each check. */
    public void setCheckListener(Function2<? super Boolean, ? super String, ?> listener) {
        checkListener = listener;
    }
}
