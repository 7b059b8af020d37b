package com.transsion.base.widgets.toast.core;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.toast.ToastCompat;

/**
 * A system toast that shows the app's own toast view: the text goes into the view's TextView
 * with id android.R.id.message (or the view itself when it is a TextView).
 */
public class BaseToast extends Toast implements ToastCompat {
    private TextView messageView;

    public BaseToast(Context context) {
        super(context);
    }

    @Override
    public void setView(View view) {
        super.setView(view);
        if (view instanceof TextView) {
            messageView = (TextView) view;
        } else if (view != null) {
            messageView = view.findViewById(android.R.id.message);
        } else {
            messageView = null;
        }
    }

    @Override
    public void setText(CharSequence text) {
        if (messageView != null) {
            messageView.setText(text);
        } else {
            super.setText(text);
        }
    }
}
