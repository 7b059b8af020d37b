/*
 * Inflates xn_error_view into this FrameLayout and keeps its error_text TextView, so callers
 * change the message through setErrorText or the public field.
 */
package com.transsion.xuanniao.account.comm.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.transsion.xuanniao.account.R;

/** The red line under an input that says what is wrong with it. */
public class ErrorView extends FrameLayout {
    public TextView errorText;

    public ErrorView(@NonNull Context context) {
        // Passes no attributes, so a view made in code inflates the same layout.
        this(context, null);
    }

    public ErrorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // With attachToRoot true the layout's views become children of this view, which the
        // findViewById below needs.
        LayoutInflater.from(context).inflate(R.layout.xn_error_view, this, true);
        errorText = findViewById(R.id.error_text);
    }

    public void setErrorText(CharSequence text) {
        errorText.setText(text);
    }
}
